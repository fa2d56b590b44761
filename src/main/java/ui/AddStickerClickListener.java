/*
 * Click handler that brings back the activity's sticker list and hides the add-sticker button, so
 * after a click only the list is visible and the button cannot be tapped again.
 */
package ui;

import android.view.View;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

/** imageViewAddSticker: shows the sticker list again and hides itself. */
public class AddStickerClickListener implements View.OnClickListener {
    private final PhotoEditorActivity activity;

    public AddStickerClickListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerListWrapper.setVisibility(View.VISIBLE);
        activity.addStickerButton.setVisibility(View.GONE);
    }
}
