/*
 * Finishes a consent pass: it logs any form error, starts the mobile ads SDK at most once if ads
 * may be requested, and refreshes the options menu.
 */
package ui;

import android.util.Log;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/** Consent gathered: starts the ads SDK once ads may be requested. */
public final class ConsentGatheringListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentGatheringListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (error != null) Log.w("ContentValues", error.getErrorCode() + ": " + error.getMessage());
        // getAndSet ensures initialisation happens only once, even when this listener fires
        // several times, from the form or from an update failure.
        if (activity.helper.consentInformation.canRequestAds() && !activity.adsInitialized.getAndSet(true)) {
            MobileAds.initialize(activity);
        }
        // Runs on every outcome, so menu items that depend on the consent state are rebuilt.
        activity.invalidateOptionsMenu();
    }
}
