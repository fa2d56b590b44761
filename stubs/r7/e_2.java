// Stands in for the GPU-image renderer: holds the image and filter, runs queued work at once.
package r7;

import android.graphics.Bitmap;

public class e_2 {
    public Bitmap image;
    public d_2 filter;

    public final void e(Bitmap bitmap) {
        image = bitmap;
    }

    public final void d(Runnable runnable) {
        runnable.run();
    }
}
