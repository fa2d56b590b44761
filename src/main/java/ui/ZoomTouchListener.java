/*
 * Zooms the activity's zoom layout by the ratio of the current two-finger distance to the distance
 * seen on the previous two-finger event, so the steps of a pinch multiply up to the whole pinch.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

/** Pinch: the change of the fingers' distance zooms the photo area. */
public final class ZoomTouchListener implements View.OnTouchListener {
    private final PhotoEditorActivity activity;
    private double distance;

    public ZoomTouchListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Events with one finger are consumed without changing the stored distance.
        if (e.getPointerCount() < 2) return true;
        double d = Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
        // distance starts at 0, so the first two-finger event only records a baseline; for
        // example, fingers 40 px apart and then 80 px apart zoom by 2.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && distance > 0) {
            activity.zoomLayout.zoom((float) (d / distance));
        }
        distance = d;
        return true;
    }
}
