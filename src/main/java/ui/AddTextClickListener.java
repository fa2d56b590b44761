/*
 * Click handler that asks the editor activity to show its text entry fragment; it holds no state
 * beyond the activity reference.
 */
package ui;

import android.view.View;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

/** addNewText: opens the text dialog. */
public class AddTextClickListener implements View.OnClickListener {
    private final PhotoEditorActivity activity;

    public AddTextClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTextFragment();
    }
}
