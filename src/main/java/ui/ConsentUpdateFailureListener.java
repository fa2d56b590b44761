/*
 * Treats a failed consent-info update like a dismissed form, passing the error on so the gathering
 * listener still logs it and may start ads.
 */
package ui;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentGatheringListener listener;

    public ConsentUpdateFailureListener(ConsentGatheringListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        listener.onConsentFormDismissed(error);
    }
}
