/*
 * At touch-down on the icon it records the handled sticker's matrix, the sticker's centre, and the
 * finger's distance and angle from that centre. Each move resets the matrix to the recorded one
 * and then applies the scale ratio and the change in angle about the centre. Starting from
 * downMatrix every time means moves never compound.
 */
package zoom;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.belbenor.autobgchanger.photoeditor.Editor.PhotoEditorView;

import icons.BitmapStickerIcon.StickerIconEvent;

/** Dragging the icon scales and rotates the sticker about its centre. */
public final class ZoomIconEvent implements StickerIconEvent {
    private final Matrix downMatrix = new Matrix();
    private float[] center;
    private double downDistance;
    private double downAngle;

    @Override
    public final void onActionDown(PhotoEditorView view, MotionEvent event) {
        downMatrix.set(view.getHandlingSticker().matrix);
        center = view.center(view.getHandlingSticker());
        downDistance = Math.hypot(event.getX() - center[0], event.getY() - center[1]);
        downAngle = Math.atan2(event.getY() - center[1], event.getX() - center[0]);
    }

    @Override
    public final void onActionMove(PhotoEditorView view, MotionEvent event) {
        // Example: a finger that went down 50 px from the centre and is now 100 px away, at an
        // angle 90° larger, gives a scale of 2 and a rotation of 90°.
        float dx = event.getX() - center[0], dy = event.getY() - center[1], s = (float) (Math.hypot(dx, dy) / downDistance);
        Matrix m = view.getHandlingSticker().matrix;
        m.set(downMatrix);
        // The scale is uniform and both steps use the same pivot, so scaling before or after
        // rotating gives the same matrix.
        m.postScale(s, s, center[0], center[1]);
        m.postRotate((float) Math.toDegrees(Math.atan2(dy, dx) - downAngle), center[0], center[1]);
    }
}
