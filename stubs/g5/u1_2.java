// Stand-in for the consent SDK's forms: no form here, one that must show answers at once.
package g5;

import android.app.Activity;

public final class u1_2 {
    /** Loads and shows the consent form if consent is required. */
    public static void a(Activity activity, n1_2 info, e7.b_2 listener) {
        if (info.e() == 2) info.e(3);
        listener.a(null);
    }

    /** Shows the privacy options form. */
    public static void b(Activity activity, n1_2 info, e7.b_2 listener) {
        listener.a(info.b() == 3 ? null : new e7.e_2(2, "Privacy options form is not required"));
    }
}
