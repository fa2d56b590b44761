/*
 * Stacks an ImageView and an ImageGLSurfaceView showing the same bitmap, then draws the stickers
 * and the handled sticker's corner icons over them and routes touches either to an icon or to a
 * sticker drag. setImageSource records a new bitmap in a linear history, while
 * setImageSourceUndoRedo only shows a bitmap, so stepping through the history leaves it unchanged.
 * Each sticker's position lives in its matrix, and hit tests invert that matrix to get back to
 * sticker space. stickerOperationListener must be set before addSticker or a sticker touch,
 * because both call it directly.
 */
package com.belbenor.autobgchanger.photoeditor.Editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import editing.TextSticker;
import icons.BitmapStickerIcon;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

/** The image, its filtered copy over it (glSurfaceView), the stickers on top; the image history. */
public class PhotoEditorView extends FrameLayout {
    public ImageGLSurfaceView glSurfaceView;
    public List<Bitmap> bitmapHistory = new ArrayList<>();
    /**
     * Position of the current entry in bitmapHistory; -1 while the history is empty.
     */
    public int historyIndex = -1;
    public boolean constrained;
    public OnStickerOperationListener stickerOperationListener;
    private final ImageView imageView;
    private Bitmap currentBitmap;
    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    /**
     * Null when no sticker is picked; then no icons are drawn or hit-tested.
     */
    private Sticker handlingSticker;
    /**
     * Set on a down that hits an icon; later moves go to that icon instead of dragging.
     */
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private float lastX, lastY;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker s);
        void onStickerTouchedDown(Sticker s);
        void onStickerEdit(Sticker s);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 is MATCH_PARENT; the GL view is added second, so it is drawn above the plain image.
        addView(imageView = new ImageView(context), -1, -1);
        addView(glSurfaceView = new ImageGLSurfaceView(context, null), -1, -1);
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public void setImageSource(Bitmap bitmap) {
        // Drops the redo entries: history [A, B, C] at index 0 becomes [A, D] at index 1 after
        // adding D.
        bitmapHistory.subList(historyIndex + 1, bitmapHistory.size()).clear();
        bitmapHistory.add(bitmap);
        historyIndex = bitmapHistory.size() - 1;
        setImageSourceUndoRedo(bitmap);
    }

    public void setImageSourceUndoRedo(Bitmap bitmap) {
        currentBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        glSurfaceView.setImageBitmap(bitmap);
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public RectF getImageRect() {
        // Fit-centre rectangle: a 1000x500 bitmap in an 800x800 view scales by min(0.8, 1.6) =
        // 0.8, giving 0,200 to 800,600. A current bitmap must be set.
        float w = currentBitmap.getWidth(), h = currentBitmap.getHeight(), s = Math.min(getWidth() / w, getHeight() / h);
        return new RectF((getWidth() - w * s) / 2, (getHeight() - h * s) / 2, (getWidth() + w * s) / 2, (getHeight() + h * s) / 2);
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    /** Centred on the image, half its smaller side big. */
    public void addSticker(Sticker sticker) {
        RectF r = getImageRect();
        // For example, an 800x400 image rectangle and a 200x100 sticker give s = 400 / 2 / 200 =
        // 1.
        float s = Math.min(r.width(), r.height()) / 2 / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.setScale(s, s);
        // The translation comes after the scale, so it is in view pixels and uses the scaled size.
        sticker.matrix.postTranslate(r.centerX() - sticker.getWidth() * s / 2, r.centerY() - sticker.getHeight() * s / 2);
        stickers.add(sticker);
        setHandlingSticker(sticker);
        stickerOperationListener.onStickerAdded(sticker);
    }

    public Sticker getHandlingSticker() {
        return handlingSticker;
    }

    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
    }

    public void removeSticker(Sticker sticker) {
        stickers.remove(sticker);
        // Clears the selection so no icons are drawn for a removed sticker.
        if (handlingSticker == sticker) handlingSticker = null;
        invalidate();
    }

    public void flipSticker(Sticker sticker) {
        // Pre-scaling mirrors the sticker in its own space about its centre, so it flips in place
        // under its current transform.
        sticker.matrix.preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        invalidate();
    }

    public void alignCenter(Sticker sticker) {
        float[] c = center(sticker);
        // Targets the view's centre, not the centre of the image rectangle.
        sticker.matrix.postTranslate(getWidth() / 2f - c[0], getHeight() / 2f - c[1]);
        invalidate();
    }

    public float[] center(Sticker sticker) {
        return map(sticker, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
    }

    private static float[] map(Sticker s, float... p) {
        // Maps the varargs array in place and returns it, so callers get view-space x,y pairs.
        s.matrix.mapPoints(p);
        return p;
    }

    /** Corners 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    private static float[] corners(Sticker s) {
        return map(s, 0, 0, s.getWidth(), 0, 0, s.getHeight(), s.getWidth(), s.getHeight());
    }

    /** EDIT is for text stickers, FLIP for the others. */
    private boolean shows(BitmapStickerIcon icon) {
        // Only the name that matches the current sticker type is hidden; any other icon shows for
        // every sticker.
        return !icon.name.equals(handlingSticker instanceof TextSticker ? "FLIP" : "EDIT");
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers and icons land over the image and its GL copy.
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        if (handlingSticker == null || locked) return;
        float[] p = corners(handlingSticker);
        for (BitmapStickerIcon icon : icons) {
            // corner selects an x,y pair from corners; for example, corner 3 reads p[6] and p[7].
            if (shows(icon)) icon.draw(canvas, p[icon.corner * 2], p[icon.corner * 2 + 1]);
        }
    }

    /** A down on an icon of the handled sticker runs it; on a sticker, picks it to drag. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false lets touches pass to the views below while the view is locked.
        if (locked) return false;
        float x = e.getX(), y = e.getY();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            currentIcon = null;
            if (handlingSticker != null) {
                float[] p = corners(handlingSticker);
                for (BitmapStickerIcon icon : icons) {
                    // Icons are tested before stickers, so a touch on an icon never picks a
                    // different sticker underneath it.
                    if (shows(icon) && Math.hypot(x - p[icon.corner * 2], y - p[icon.corner * 2 + 1]) <= icon.radius()) {
                        currentIcon = icon;
                        icon.iconEvent.onActionDown(this, e);
                        return true;
                    }
                }
            }
            Sticker hit = null;
            Matrix inverse = new Matrix();
            for (Sticker s : stickers) {
                s.matrix.invert(inverse);
                float[] q = {x, y};
                inverse.mapPoints(q);
                // The loop does not break: the last match in the list wins, and that sticker is
                // drawn last and so sits on top.
                if (q[0] >= 0 && q[1] >= 0 && q[0] <= s.getWidth() && q[1] <= s.getHeight()) hit = s;
            }
            // Returning false on empty space means this view gets no further events for that
            // gesture.
            if (hit == null) return false;
            setHandlingSticker(hit);
            stickerOperationListener.onStickerTouchedDown(hit);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (currentIcon != null) {
                currentIcon.iconEvent.onActionMove(this, e);
            } else if (handlingSticker != null) {
                // The drag moves by the change since the last event, in view pixels.
                handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
            }
            invalidate();
        }
        // Recorded for every action, including down, so the first move's change starts from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
