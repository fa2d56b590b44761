// Stand-in for Play in-app update's manager. No Play Store here to offer a newer version.
package s6;

import android.app.Activity;
import android.content.Context;

public final class b_2 {
    public final Context a;

    b_2(Context context) {
        a = context;
    }

    public final d7.q_2 b() {
        return d7.f_2.a(new a_2(1));
    }

    /** Update flow: none without a Play Store. */
    public final boolean c(a_2 info, Activity activity, int requestCode) {
        return false;
    }
}
