/*
 * Touch listener that hides the GL filter surface while a finger is down and shows it again on
 * every other action except move.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

/** While pressed the filtered view hides, showing the original. */
public final class CompareTouchListener implements View.OnTouchListener {
    private final PhotoEditorActivity activity;

    public CompareTouchListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        int action = e.getActionMasked();
        // UP, CANCEL and any other action restore visibility, so the surface cannot stay hidden
        // after a cancelled gesture.
        if (action != MotionEvent.ACTION_MOVE) {
            activity.photoEditorView.getGLSurfaceView().setVisibility(action == MotionEvent.ACTION_DOWN ? View.INVISIBLE : View.VISIBLE);
        }
        // Returning true consumes the gesture, so the later MOVE and UP events keep arriving here.
        return true;
    }
}
