package callback;

import android.graphics.Bitmap;

/** Puts the bitmap it gets into the one-element slot the waiting task polls. */
public class BitmapReceiver {
    private final Bitmap[] slot;

    public BitmapReceiver(Bitmap[] slot) {
        this.slot = slot;
    }

    public final void onBitmapReady(Bitmap bitmap) {
        slot[0] = bitmap;
    }
}
