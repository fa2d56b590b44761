/*
 * Makes the background transparent with a flood fill seeded from the border, then puts the result
 * into the activity. Only the view updates go to the UI thread.
 */
package ui;

import android.graphics.Bitmap;

import com.belbenor.autobgchanger.photoeditor.activities.RemoveBgActivity;

/**
 * Cuts the subject out of originalImage: the region joined to the border whose colour is close to
 * the top-left corner's becomes transparent. Then shows the cut-out on the UI thread.
 */
public final class BgProcessRunnable implements Runnable {
    static final int TOLERANCE = 60; // summed channel difference still counted as background
    private final RemoveBgActivity activity;

    public BgProcessRunnable(RemoveBgActivity activity) {
        this.activity = activity;
    }

    public static Bitmap cutOut(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight(), n = w * h, top = 0;
        // Each index is pushed at most once because seen is set before the push, so a stack of n
        // entries cannot overflow.
        int[] px = new int[n], stack = new int[n];
        boolean[] seen = new boolean[n];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int bg = px[0];
        for (int i = 0; i < n; i++) {
            // Seeds every border pixel (first or last column, top or bottom row); each one is
            // still tested against the tolerance.
            if (i % w == 0 || i % w == w - 1 || i < w || i >= n - w) {
                seen[i] = true;
                stack[top++] = i;
            }
        }
        while (top > 0) {
            int i = stack[--top], c = px[i];
            // Alpha is ignored. Against a white bg, 0xFFF0F0F0 differs by 15 per channel, 45 in
            // total, so it is cleared; 0xFFE0E0E0 gives 93, stays, and the fill stops there.
            int d = Math.abs((c >> 16 & 255) - (bg >> 16 & 255)) + Math.abs((c >> 8 & 255) - (bg >> 8 & 255))
                    + Math.abs((c & 255) - (bg & 255));
            if (d > TOLERANCE) continue;
            px[i] = 0;
            int x = i % w;
            // Left and right become -1 at the row edges so the fill cannot wrap onto the next row;
            // up and down are bounds-checked below.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int j : next) {
                if (j >= 0 && j < n && !seen[j]) {
                    seen[j] = true;
                    stack[top++] = j;
                }
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final void run() {
        final Bitmap result = cutOut(activity.originalImage);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.currentBitmap = result;
                activity.shadowView.setImageBitmap(result);
            }
        });
    }
}
