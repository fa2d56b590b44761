/*
 * Adapts the GL image view's result-bitmap callback to a FilterBitmapReceiver. The bitmap the view
 * produces is forwarded unchanged, with no copying or checks.
 */
package editing;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

import ui.FilterBitmapReceiver;

public final class FilterResultCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    private final FilterBitmapReceiver receiver;

    public FilterResultCallback(FilterBitmapReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void get(Bitmap bitmap) {
        receiver.onBitmapReady(bitmap);
    }
}
