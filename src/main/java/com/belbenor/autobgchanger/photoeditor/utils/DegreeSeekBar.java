/*
 * Turns horizontal drags into a pixel scrollOffset, clamps it to the degree range and derives
 * whole degrees from it. The listener is told only when the degree changes. Drawing reads the same
 * fields, so code that sets currentDegrees and scrollOffset from outside must keep scrollOffset
 * equal to degrees times pointSpacing / degreeStep and then invalidate.
 */
package com.belbenor.autobgchanger.photoeditor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A dial with a point every degreeStep degrees, pointSpacing px apart; a horizontal drag turns it. */
public final class DegreeSeekBar extends View {
    public int minDegrees = -45;
    public int maxDegrees = 45;
    public int currentDegrees;
    /**
     * Scroll position in pixels; at the defaults, degree d sits at d * 5.
     */
    public int scrollOffset;
    public int pointSpacing = 10;
    public int degreeStep = 2;
    private final Paint textPaint = new Paint();
    private final Paint centerTextPaint = new Paint();
    private final Paint pointPaint = new Paint();
    private ScrollingListener listener;
    private float lastX;

    public interface ScrollingListener {
        void onScroll(int degrees);
    }

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        centerTextPaint.setTextSize(textPaint.getTextSize());
    }

    public final void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    public final void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public final void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public final void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Pixels per degree, 10 / 2 = 5 at the defaults; pointSpacing must be at least
            // degreeStep, or this is 0 and the divisions below throw.
            int px = pointSpacing / degreeStep;
            // Moving the finger left raises the offset, which is clamped to -225..225 at the
            // defaults; for example, a 12 px left drag from 0 gives 12.
            scrollOffset = Math.max(minDegrees * px, Math.min(maxDegrees * px, scrollOffset + (int) (lastX - e.getX())));
            // Integer division truncates toward zero: offset 12 gives 2 and -7 gives -1. The
            // listener must be set before the first drag.
            if (scrollOffset / px != currentDegrees) listener.onScroll(currentDegrees = scrollOffset / px);
            invalidate();
        }
        // Updated for every action, including down, so the first move is measured from the
        // touch-down point.
        lastX = e.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, y = getHeight() * 0.75f;
        for (int d = minDegrees; d <= maxDegrees; d += degreeStep) {
            // Each point is shifted by the offset, so the current degree sits at the centre;
            // multiples of 10 get a bigger dot.
            canvas.drawCircle(cx + d * pointSpacing / degreeStep - scrollOffset, y, d % 10 == 0 ? 3 : 1, pointPaint);
        }
        canvas.drawText(currentDegrees + "", cx, y / 2, centerTextPaint);
        canvas.drawText(minDegrees + "", 0, y / 2, textPaint);
    }
}
