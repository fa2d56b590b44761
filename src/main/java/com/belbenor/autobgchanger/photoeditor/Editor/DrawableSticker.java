/*
 * Wraps a Drawable as a sticker whose width, height and alpha come from the drawable. Sticker.draw
 * applies the matrix before drawContent.
 */
package com.belbenor.autobgchanger.photoeditor.Editor;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Bounds are set once to the intrinsic size, so drawContent fills sticker space 0..w,
        // 0..h; getWidth works here because the field is already assigned.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return drawable.getAlpha();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }
}
