package keyboard;

import android.view.Gravity;

/** Shows the popup over parentView once that view has a window token. */
public class PopupStartRunnable implements Runnable {
    private final KeyboardHeightPopup popup;

    public PopupStartRunnable(KeyboardHeightPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (popup.parentView.getWindowToken() != null) {
            popup.showAtLocation(popup.parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
