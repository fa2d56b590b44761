// Stand-in for the consent SDK's form: only its dismissed listener; error is null on success.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
