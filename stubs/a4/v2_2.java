// Stand-in for the ads SDK's manager: starting it reports completion to the listener.
package a4;

import android.content.Context;

import y3.b_2;

public final class v2_2 {
    private static final v2_2 INSTANCE = new v2_2();

    public static v2_2 c() {
        return INSTANCE;
    }

    public final void d(Context context, b_2 listener) {
        if (listener != null) listener.a();
    }
}
