// Stands in for the CGE library's GL filter view: no GL here, an ImageView that shows the bitmap
// fit-centre with the "@adjust <name> <value>" config applied on the CPU through a colour matrix.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {
    private Bitmap source;
    private Bitmap result;

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new image starts unfiltered. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        setFilterWithConfig("");
    }

    public void setFilterWithConfig(String config) {
        result = source;
        if (!config.isEmpty()) {
            ColorMatrix cm = new ColorMatrix();
            String[] t = config.split(" ");
            for (int i = 0; i + 2 < t.length; i += 3) {
                cm.postConcat(adjust(t[i + 1], Float.parseFloat(t[i + 2])));
            }
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint p = new Paint();
            p.setColorFilter(new ColorMatrixColorFilter(cm));
            new Canvas(result).drawBitmap(source, 0, 0, p);
        }
        super.setImageBitmap(result);
    }

    private static ColorMatrix adjust(String name, float v) {
        ColorMatrix m = new ColorMatrix();
        switch (name) {
            case "brightness": // offset -1..1
                m.set(new float[]{1, 0, 0, 0, v * 255, 0, 1, 0, 0, v * 255, 0, 0, 1, 0, v * 255, 0, 0, 0, 1, 0});
                break;
            case "contrast": // multiplier around mid grey
                float o = 128 * (1 - v);
                m.set(new float[]{v, 0, 0, 0, o, 0, v, 0, 0, o, 0, 0, v, 0, o, 0, 0, 0, 1, 0});
                break;
            case "saturation":
                m.setSaturation(v);
                break;
            case "hue": { // degrees, rotation keeping luminance
                double a = Math.toRadians(v);
                float c = (float) Math.cos(a), s = (float) Math.sin(a), r = 0.213f, g = 0.715f, b = 0.072f;
                m.set(new float[]{
                        r + c * (1 - r) - s * r, g - c * g - s * g, b - c * b + s * (1 - b), 0, 0,
                        r - c * r + s * 0.143f, g + c * (1 - g) + s * 0.14f, b - c * b - s * 0.283f, 0, 0,
                        r - c * r - s * (1 - r), g - c * g + s * g, b + c * (1 - b) + s * b, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            }
            default:
                break;
        }
        return m;
    }

    /** Hands the filtered bitmap to the callback from the GL thread's queue. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        queueEvent(() -> callback.get(result));
    }

    /** GL would run it on its thread; here it runs at once on the caller's. */
    public void queueEvent(Runnable runnable) {
        runnable.run();
    }
}
