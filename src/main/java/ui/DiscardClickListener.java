package ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Discard handler: it dismisses the dialog and then finishes the activity, so the dialog is closed
 * before its window goes away.
 */
public final class DiscardClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public DiscardClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
