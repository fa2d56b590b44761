/*
 * Holds the MainActivity it serves and that activity's consent information from the User Messaging
 * Platform, fetched once in the constructor.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class MainActivityHelper {
    public final MainActivity activity;
    public final ConsentInformation consentInformation;

    public MainActivityHelper(MainActivity activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }
}
