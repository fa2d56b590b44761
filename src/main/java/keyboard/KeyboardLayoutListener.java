/*
 * Recomputes the keyboard height on each layout of the popup and sends it to every observer,
 * whether or not it changed.
 */
package keyboard;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

/** Keyboard height = screen height - bottom of the popup's visible frame. */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final KeyboardHeightPopup popup;

    public KeyboardLayoutListener(KeyboardHeightPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        Point screenSize = new Point();
        popup.activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popup.popupView.getWindowVisibleDisplayFrame(rect);
        // A screen height of 2000 px with a frame bottom of 1200 gives 800; a frame that reaches
        // the screen bottom gives 0.
        int height = screenSize.y - rect.bottom;
        for (KeyboardHeightPopup.Observer observer : popup.observers) {
            observer.onKeyboardHeightChanged(height);
        }
    }
}
