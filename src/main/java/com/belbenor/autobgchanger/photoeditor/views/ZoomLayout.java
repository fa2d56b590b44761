package com.belbenor.autobgchanger.photoeditor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** The photo area; zoom scales the photo in it between 1x and 4x. */
public final class ZoomLayout extends RelativeLayout {
    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void zoom(float factor) {
        View photo = getChildAt(0);
        float scale = Math.max(1f, Math.min(4f, photo.getScaleX() * factor));
        photo.setScaleX(scale);
        photo.setScaleY(scale);
    }
}
