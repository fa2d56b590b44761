package ui;

import android.content.Context;

/** Interstitial ads, one manager per app. No ad network here: nothing loads, so nothing shows. */
public final class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public final void initialize() {
    }

    public final void load() {
    }

    public final void show() {
    }
}
