// Stands in for the GPU-image library's lookup filter: applies a 512x512 lookup table on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageLookupFilter {
    private final float intensity;
    private Bitmap lut;

    public GPUImageLookupFilter(float intensity) {
        this.intensity = intensity;
    }

    public void setBitmap(Bitmap lut) {
        this.lut = lut;
    }

    // 8x8 tiles: blue picks the tile, red the x and green the y inside it; mixed by intensity
    public Bitmap apply(Bitmap src) {
        if (lut == null || src == null) return src;
        int w = src.getWidth(), h = src.getHeight(), s = lut.getWidth() / 8;
        int[] px = new int[w * h], t = new int[lut.getWidth() * lut.getHeight()];
        src.getPixels(px, 0, w, 0, 0, w, h);
        lut.getPixels(t, 0, lut.getWidth(), 0, 0, lut.getWidth(), lut.getHeight());
        for (int i = 0; i < px.length; i++) {
            int c = px[i], r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
            int tile = b * 63 / 255;
            int x = tile % 8 * s + r * (s - 1) / 255, y = tile / 8 * s + g * (s - 1) / 255;
            int n = t[y * lut.getWidth() + x];
            px[i] = c & 0xFF000000 | mix(r, n >> 16 & 255) << 16 | mix(g, n >> 8 & 255) << 8 | mix(b, n & 255);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private int mix(int a, int b) {
        return Math.round(a + (b - a) * intensity);
    }
}
