package e2;

import android.content.Context;

/** Interstitial ads, one manager per app. No ad network here: a load finds no ad. */
public final class AdManager {
    private static AdManager instance;
    public boolean initialized;
    public boolean loaded;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public final void initialize() {
        initialized = true;
    }

    public final void load() {
        loaded = false;
    }

    /** Shows a loaded ad once; nothing without one. */
    public final void show() {
        if (loaded) loaded = false;
    }
}
