package data;

import android.graphics.Bitmap;

/** Hands bitmaps from one screen to the next. */
public final class AppState {
    public static Bitmap currentBitmap;
    /** The eraser's result. */
    public static Bitmap eraserBitmap;
}
