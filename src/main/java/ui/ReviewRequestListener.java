/*
 * Handles the result of a Play review-info request: when the request succeeded, it starts the
 * review flow over the stored MainActivity with the ReviewInfo that came back.
 */
package ui;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/** Launches the review flow once the review request succeeds. */
public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final MainActivity activity;
    public final ReviewManager manager;

    public ReviewRequestListener(MainActivity activity, ReviewManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // An unsuccessful task is ignored, so getResult, which throws on a failed task, is only
        // called once the request has succeeded.
        if (task.isSuccessful()) manager.launchReviewFlow(activity, task.getResult());
    }
}
