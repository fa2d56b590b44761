/*
 * Copies the slider's progress onto the alpha of whichever sticker the activity's editor view is
 * handling at the moment, then redraws that view.
 */
package ui;

import android.widget.SeekBar;

import com.belbenor.autobgchanger.photoeditor.Editor.Sticker;
import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

/** The sticker alpha slider: sets the handling sticker's alpha (the slider runs 0..255). */
public class StickerAlphaListener implements SeekBar.OnSeekBarChangeListener {
    private final PhotoEditorActivity activity;

    public StickerAlphaListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Sticker sticker = activity.photoEditorView.getHandlingSticker();
        // If no sticker is being handled, the change is dropped and nothing is redrawn.
        if (sticker != null) {
            sticker.setAlpha(progress);
            // invalidate schedules the redraw that shows the new alpha.
            activity.photoEditorView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
