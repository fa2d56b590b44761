// Stand-in for the consent SDK's consent information (status kept in preferences).
package g5;

import android.content.Context;
import android.content.SharedPreferences;

public final class n1_2 {
    public final Object d = new Object();
    /** An update was requested. */
    public boolean f;
    public e7.f_2 h;
    public final t1_2 b = new t1_2(this);
    /** Privacy options status: 1 unknown, 2 not required, 3 required. */
    public int g = 1;
    private final SharedPreferences prefs;

    public n1_2(Context context) {
        prefs = context.getSharedPreferences("consent", 0);
    }

    /** Consent status: 0 unknown, 1 not required, 2 required, 3 obtained. */
    public final int e() {
        return prefs.getInt("status", 0);
    }

    public final void e(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    /** Ads may be requested. */
    public final boolean a() {
        return e() == 1 || e() == 3;
    }

    public final int b() {
        return g;
    }
}
