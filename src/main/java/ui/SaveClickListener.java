/*
 * Turns a click on the view it is attached to into a save call, always passing true to onSave.
 */
package ui;

import android.view.View;

import save.SaveListener;

public final class SaveClickListener implements View.OnClickListener {
    private final SaveListener listener;

    public SaveClickListener(SaveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.onSave(true);
    }
}
