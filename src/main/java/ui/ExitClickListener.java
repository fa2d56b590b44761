/*
 * Click handler that asks the editor activity to show its exit dialog; it does not finish the
 * activity itself.
 */
package ui;

import android.view.View;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

public final class ExitClickListener implements View.OnClickListener {
    private final PhotoEditorActivity activity;

    public ExitClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showExitDialog();
    }
}
