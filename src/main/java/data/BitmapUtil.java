/*
 * Converts density-independent sizes to pixels, and loads a drawable resource resized to exact
 * pixel dimensions.
 */
package data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtil {
    public static int dpToPx(Context context, float dp) {
        // Truncates rather than rounds: 10 dp at density 2.75 gives 27.5, which becomes 27 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static Bitmap decodeScaled(Context context, int resId, int w, int h) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
