/*
 * Completion callback for MobileAds initialization that ignores the reported status and does no
 * follow-up work.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class FilterNoOpInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
