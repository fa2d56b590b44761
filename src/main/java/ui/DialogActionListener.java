/*
 * Click handler that dismisses its dialog, whichever view was clicked.
 */
package ui;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog (action 0: cancel). */
public final class DialogActionListener implements View.OnClickListener {
    private final Dialog dialog;

    public DialogActionListener(Dialog dialog, int action) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
