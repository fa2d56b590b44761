package e2;

import android.util.Log;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;
import com.google.android.gms.ads.MobileAds;

/** Consent gathered: starts the ads SDK once ads may be requested. */
public final class ConsentGatheringListener implements e7.b_2 {
    public final MainActivity activity;

    public ConsentGatheringListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(e7.e_2 error) {
        if (error != null) Log.w("ContentValues", error.a + ": " + error.b);
        if (activity.helper.consentInformation.a() && !activity.adsInitialized.getAndSet(true)) {
            MobileAds.initialize(activity);
        }
        activity.invalidateOptionsMenu();
    }
}
