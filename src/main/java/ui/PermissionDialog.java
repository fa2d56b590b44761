/*
 * Shows a dialog whose positive button opens the system app-details settings page for this
 * package, where the permission can be granted; cancel just closes the dialog.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.belbenor.autobgchanger.photoeditor.R;

/** Explains a denied permission and opens the app's settings. */
public final class PermissionDialog {
    public static void show(Activity activity) {
        // The "package" URI scheme targets this app's own details page; the activity serves both
        // as the dialog's context and as the starter of the settings screen.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.permission_settings, (d, w) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
