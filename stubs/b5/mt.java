// Stand-in for Play Core's logger.
package b5;

import android.util.Log;

public final class mt {
    public final String a;

    public mt(String tag) {
        a = tag;
    }

    public final void g(String format, Object... args) {
        Log.i(a, String.format(format, args));
    }

    public final void c(String message) {
        Log.e(a, message);
    }
}
