/*
 * Base for anything placed over the photo. Subclasses supply size, alpha and drawing in their own
 * coordinates, and draw wraps drawContent in save, concat and restore so one sticker's matrix
 * never affects later drawing.
 */
package com.belbenor.autobgchanger.photoeditor.Editor;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** matrix maps sticker space (0..w, 0..h) to view space. */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void setAlpha(int alpha);

    public abstract int getAlpha();

    protected abstract void drawContent(Canvas canvas);

    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }
}
