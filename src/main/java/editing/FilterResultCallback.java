package editing;

import android.graphics.Bitmap;

import gl.FilterGLSurfaceView;
import ui.FilterBitmapReceiver;

public final class FilterResultCallback implements FilterGLSurfaceView.ResultCallback {
    private final FilterBitmapReceiver receiver;

    public FilterResultCallback(FilterBitmapReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onResult(Bitmap bitmap) {
        receiver.onBitmapReady(bitmap);
    }
}
