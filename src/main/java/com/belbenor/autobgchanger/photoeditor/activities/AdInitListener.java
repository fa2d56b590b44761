/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the reported status,
 * so nothing waits on it.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {}
}
