package ui;

import android.content.Context;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

import keyboard.KeyboardHeightPopup;

/** Keeps the last keyboard height in the "APP_EDITOR" preferences ("height_of_keyboard"). */
public class KeyboardHeightObserver implements KeyboardHeightPopup.Observer {
    private final PhotoEditorActivity activity;

    public KeyboardHeightObserver(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // 0 while the keyboard is hidden: the last measured height stays
        if (height > 0) {
            activity.getApplicationContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE)
                    .edit().putInt("height_of_keyboard", height).apply();
        }
    }
}
