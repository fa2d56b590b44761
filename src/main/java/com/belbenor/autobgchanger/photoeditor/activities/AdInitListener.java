package com.belbenor.autobgchanger.photoeditor.activities;

import y3.b_2;

/**
 * Does nothing when called. RemoveBgActivity passes it during ad setup.
 */
public final class AdInitListener implements b_2 {
    @Override
    public final void a() {}
}
