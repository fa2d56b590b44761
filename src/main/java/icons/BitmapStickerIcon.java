package icons;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.belbenor.autobgchanger.photoeditor.Editor.PhotoEditorView;

/** An icon drawn at a corner of the handled sticker: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
public final class BitmapStickerIcon {
    public final Drawable drawable;
    public final int corner;
    public final String name;
    public StickerIconEvent iconEvent;

    /** What the icon does when pressed (down) and dragged (move). */
    public interface StickerIconEvent {
        void onActionDown(PhotoEditorView view, MotionEvent event);

        default void onActionMove(PhotoEditorView view, MotionEvent event) {
        }
    }

    public BitmapStickerIcon(Drawable drawable, int corner, String name) {
        this.drawable = drawable;
        this.corner = corner;
        this.name = name;
    }

    public final float radius() {
        return drawable.getIntrinsicWidth() / 2f;
    }

    public final void draw(Canvas canvas, float x, float y) {
        int r = (int) radius();
        drawable.setBounds((int) x - r, (int) y - r, (int) x + r, (int) y + r);
        drawable.draw(canvas);
    }
}
