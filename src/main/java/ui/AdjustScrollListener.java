/*
 * Dial listener that stores each scrolled value in the activity's adjustment adapter and at once
 * re-applies the adapter's filter configuration to the editor view.
 */
package ui;

import com.belbenor.autobgchanger.photoeditor.utils.DegreeSeekBar;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

/** Previews the dial value for the selected adjustment. */
public final class AdjustScrollListener implements DegreeSeekBar.ScrollingListener {
    private final PhotoEditorActivity activity;

    public AdjustScrollListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(int degrees) {
        // Runs on every scroll step, so each step filters the preview again.
        activity.adjustAdapter.setValue(degrees);
        activity.photoEditorView.setFilterEffect(activity.adjustAdapter.getFilterConfig());
    }
}
