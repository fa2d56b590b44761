/*
 * At touch-down it stores the offset between the view's position and the finger's screen position,
 * and on each move it places the view at the finger plus that offset.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

// Drags the view it is set on with the finger.
public final class ShadowTouchListener implements View.OnTouchListener {
    private float dx, dy;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dx = view.getX() - event.getRawX();
            dy = view.getY() - event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.setX(event.getRawX() + dx);
            view.setY(event.getRawY() + dy);
        }
        // Returning true consumes every event, including the down event, so the moves that follow
        // keep arriving at this listener.
        return true;
    }
}
