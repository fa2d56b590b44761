package e2;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;

import s6.a_2;

/** Starts the update flow (request 123) when an update is available. */
public final class AppUpdateInfoListener implements d7.g_2 {
    public final MainActivity activity;

    public AppUpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object result) {
        a_2 info = (a_2) result;
        if (info.a == 2) activity.appUpdateManager.c(info, activity, 123);
    }
}
