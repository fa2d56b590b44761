/*
 * Handles the Play app-update check result. Only when an update is available does it start an
 * immediate update flow from the main activity, a full-screen update the user goes through before
 * continuing. The result comes back to that activity under the request code.
 */
package ui;

import android.content.IntentSender;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Starts the update flow (request 123) when an update is available. */
public final class AppUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public AppUpdateInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        // Any other availability, such as no update or one that is not yet known, returns here
        // without starting a flow.
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return;
        try {
            activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 123);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only printed, and the app carries on without updating.
            e.printStackTrace();
        }
    }
}
