/*
 * Renders the editor's current image with all its stickers into a new mutable bitmap and passes
 * that bitmap to a receiver. The builder only carries the editor view, and its context argument is
 * not kept.
 */
package editing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.belbenor.autobgchanger.photoeditor.Editor.PhotoEditorView;
import com.belbenor.autobgchanger.photoeditor.Editor.Sticker;

import callback.BitmapReceiver;

public final class EffectManager {
    public final PhotoEditorView editorView;

    public EffectManager(Builder builder) {
        editorView = builder.editorView;
    }

    /** The image with the stickers drawn on it, made on the calling thread. */
    public final void saveBitmap(BitmapReceiver receiver) {
        Bitmap image = editorView.getCurrentBitmap();
        // Copies to a mutable ARGB_8888 bitmap so the stickers can be drawn without touching the
        // displayed image.
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        RectF r = editorView.getImageRect();
        // Stickers are placed in view coordinates, and scaling by image size over on-screen rect
        // size maps them to image pixels. For example, a 2000 px wide image shown 500 px wide
        // gives a scale of 4.
        canvas.scale(image.getWidth() / r.width(), image.getHeight() / r.height());
        // Applied after the scale, this translation is in view units, so the image rect's top-left
        // becomes the bitmap origin: a point p ends up at scale times (p minus left).
        canvas.translate(-r.left, -r.top);
        for (Sticker s : editorView.getStickers()) s.draw(canvas);
        receiver.onBitmapReady(out);
    }

    public static final class Builder {
        public final PhotoEditorView editorView;

        public Builder(Context context, PhotoEditorView editorView) {
            this.editorView = editorView;
        }
    }
}
