/*
 * Runnable that ends the editor's loading state and makes the photo editor view visible; it
 * touches views, so it must run on the UI thread.
 */
package ui;

import android.view.View;

import com.belbenor.autobgchanger.photoeditor.activities.PhotoEditorActivity;

public final class EditorRefreshRunnable implements Runnable {
    private final PhotoEditorActivity activity;

    public EditorRefreshRunnable(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setLoading(false);
        activity.photoEditorView.setVisibility(View.VISIBLE);
    }
}
