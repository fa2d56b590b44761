// Stand-in for Play in-app update's context holder.
package s6;

import android.content.Context;

public final class i_2 {
    public final Context a;

    public i_2(Context context) {
        a = context;
    }
}
