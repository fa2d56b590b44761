/*
 * Supplies the completion callback that PhotoEditorActivity passes to MobileAds.initialize; the
 * activity creates a new instance each time rather than using the shared INSTANCE field.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * onInitializationComplete is empty, so finishing ads initialization triggers nothing here.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {

    }
}
