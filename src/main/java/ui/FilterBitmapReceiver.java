/*
 * A BitmapReceiver bound to the given bitmap slot array; it adds no behaviour of its own.
 */
package ui;

import android.graphics.Bitmap;

import callback.BitmapReceiver;

public final class FilterBitmapReceiver extends BitmapReceiver {
    public FilterBitmapReceiver(Bitmap[] slot) {
        super(slot);
    }
}
