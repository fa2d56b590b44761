// Stand-in for the consent SDK's consent-info update request. No consent server:
// consent is required when the device's country is in the EEA or the UK.
package g5;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public final class s1_2 implements Runnable {
    static final List<String> EEA_UK = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB");
    final n1_2 info;
    final Activity activity;
    final e7.c_2 success;
    final e7.d_2 failure;

    public s1_2(t1_2 requester, Activity activity, e7.f_2 params, e7.c_2 success, e7.d_2 failure) {
        this.info = requester.a;
        this.activity = activity;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public final void run() {
        String country = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
        Handler main = new Handler(Looper.getMainLooper());
        if (country.isEmpty()) {
            main.post(() -> failure.a(new e7.e_2(1, "Unknown region")));
            return;
        }
        boolean required = EEA_UK.contains(country);
        synchronized (info.d) {
            if (!required) info.e(1);
            else if (info.e() != 3) info.e(2);
            info.g = required ? 3 : 2;
        }
        main.post(success::a);
    }
}
