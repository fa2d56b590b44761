package com.belbenor.autobgchanger.photoeditor.activities;

import y3.b_2;

/**
 * MobileAds initialization callback for FilterActivity; completion needs no action.
 */
public final class FilterNoOpInitListener implements b_2 {
    @Override
    public final void a() {
    }
}
