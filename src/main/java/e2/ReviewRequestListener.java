package e2;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;

import d7.q_2;

/** Launches the review flow once the review request succeeds. */
public final class ReviewRequestListener implements d7.c_2 {
    public final MainActivity activity;
    public final a7.e_2 manager;

    public ReviewRequestListener(MainActivity activity, a7.e_2 manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public final void a(q_2 task) {
        if (task.e()) manager.b(activity, task.f());
    }
}
