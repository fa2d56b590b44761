/*
 * Logs the message of a failed in-app review request as an error; the listener keeps no state, so
 * a single shared instance serves every caller.
 */
package ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed review request. */
public final class ReviewFailureListener implements OnFailureListener {
    public static final ReviewFailureListener INSTANCE = new ReviewFailureListener();

    @Override
    public final void onFailure(Exception e) {
        Log.e("ContentValues", "in app review failed: " + e.getMessage());
    }
}
