/*
 * Second step of the consent flow: after the consent information refresh succeeds, the form is
 * loaded and shown if it is needed, and the result goes to the shared gathering listener.
 */
package ui;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivityHelper;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/** Consent info updated: loads and shows the consent form if required. */
public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivityHelper helper;
    public final ConsentGatheringListener listener;

    public ConsentUpdateSuccessListener(MainActivityHelper helper, ConsentGatheringListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // When no form is required, the listener is still called, with a null error.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(helper.activity, listener);
    }
}
