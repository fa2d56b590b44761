/*
 * Measures the soft keyboard's height from an invisible popup window and reports each layout
 * change to registered observers. The constructor wires up the content view and the layout
 * listener. parentView must be set before the popup is shown against it.
 */
package keyboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * An invisible, zero-width, full-height popup that resizes with the soft keyboard; its layout
 * listener works out the keyboard height and tells the observers.
 */
public class KeyboardHeightPopup extends PopupWindow {
    /**
     * Observers are called in insertion order on every global layout of the popup view, not only
     * when the height changes.
     */
    public final List<Observer> observers = new ArrayList<>();
    public final View popupView;
    public View parentView;
    public final Activity activity;

    public interface Observer {
        void onKeyboardHeightChanged(int height);
    }

    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new FrameLayout(activity);
        setContentView(popupView);
        // ADJUST_RESIZE shrinks the popup's window when the keyboard opens, and that shrinking is
        // what the listener measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Makes the popup work alongside the input method, so its window is laid out around the
        // keyboard.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering content, while full height lets its visible
        // frame reach down to the keyboard's top.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }
}
