// Stand-in for Play in-app review's service: connection `a` only when a Play Store is installed.
package a7;

import android.content.Context;

import b5.mt;

public final class h_2 {
    public static final mt c = new mt("ReviewService");
    public k_2 a;
    public final String b;

    public h_2(Context context) {
        b = context.getPackageName();
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            a = new k_2();
        } catch (Exception e) {
            // No Play Store.
        }
    }
}
