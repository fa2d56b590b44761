// Stands in for the CGE library's GL read-back task: hands the view's filtered bitmap to the callback.
package gl;

public final class BitmapReadRunnable implements Runnable {
    private final FilterGLSurfaceView view;
    private final FilterGLSurfaceView.ResultCallback callback;

    public BitmapReadRunnable(FilterGLSurfaceView view, FilterGLSurfaceView.ResultCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(view.getResultBitmap());
    }
}
