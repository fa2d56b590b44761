package com.belbenor.autobgchanger.photoeditor.activities;

import adsinit.AdsInitCallback;

/**
 * onComplete is empty, so finishing ads initialization triggers nothing here.
 */
public final class AdsInitListener implements AdsInitCallback {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    @Override
    public final void onComplete() {

    }
}
