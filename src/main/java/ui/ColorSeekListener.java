/*
 * Seek bar listener that applies a saturation colour filter to the cover view as the bar moves.
 * Only how the image is drawn changes, not the bitmap itself.
 */
package ui;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.SeekBar;

import com.belbenor.autobgchanger.photoeditor.activities.RemoveBgActivity;

// Sets the chosen background's saturation (progress / 100; 100 = unchanged) and shows it in tvColor.
public final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final RemoveBgActivity activity;

    public ColorSeekListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.colorLabel.setText(String.valueOf(progress));
        ColorMatrix m = new ColorMatrix();
        // 0 gives greyscale, and values above 100 oversaturate: progress 150 would give a factor
        // of 1.5.
        m.setSaturation(progress / 100f);
        // Each new filter replaces the previous one, so the effects do not stack.
        activity.coverView.setColorFilter(new ColorMatrixColorFilter(m));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
