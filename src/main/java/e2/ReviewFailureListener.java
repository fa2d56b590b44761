package e2;

import android.util.Log;

/** Logs a failed review request. */
public final class ReviewFailureListener implements d7.d_2 {
    public static final ReviewFailureListener INSTANCE = new ReviewFailureListener();

    @Override
    public final void b(Exception e) {
        Log.e("ContentValues", "in app review failed: " + e.getMessage());
    }
}
