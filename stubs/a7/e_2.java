// Stand-in for Play in-app review's manager.
package a7;

import android.app.Activity;

import d7.q_2;

public final class e_2 {
    public final h_2 a;

    public e_2(h_2 service) {
        a = service;
    }

    /** Review flow: no review UI here, done at once. */
    public final q_2 b(Activity activity, Object reviewInfo) {
        return d7.f_2.a(reviewInfo);
    }
}
