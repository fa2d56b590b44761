/*
 * Seek bar listener that previews a blurred background by downscaling the activity's cut-out
 * bitmap by a factor and scaling it back up into the cover view.
 */
package ui;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.belbenor.autobgchanger.photoeditor.activities.RemoveBgActivity;

// Blurs the chosen background (shrink and enlarge by progress + 1) and shows the amount in tvBlur.
public final class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final RemoveBgActivity activity;

    public BlurSeekListener(RemoveBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.blurLabel.setText(String.valueOf(progress));
        Bitmap bg = activity.cutoutBitmap;
        // The label is already updated, even when no bitmap has been set yet.
        if (bg == null) return;
        // Progress 0 gives f = 1 and an unchanged size; progress 3 on a 1000x800 bitmap gives a
        // 250x200 copy.
        int w = bg.getWidth(), h = bg.getHeight(), f = progress + 1;
        // max(1, ...) keeps the sizes positive when f exceeds the width or height, because a
        // bitmap cannot have a zero size.
        Bitmap small = Bitmap.createScaledBitmap(bg, Math.max(1, w / f), Math.max(1, h / f), true);
        activity.coverView.setImageBitmap(Bitmap.createScaledBitmap(small, w, h, true));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
