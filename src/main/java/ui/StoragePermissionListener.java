/*
 * Handles a Dexter multi-permission report for storage. If every permission is granted, or on API
 * 33 and above even after a permanent denial, it starts a gallery pick with request code 3, and
 * MainActivity receives that result. A permanent denial on older APIs opens PermissionDialog
 * instead.
 */
package ui;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.belbenor.autobgchanger.photoeditor.activities.MainActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/** Storage permission granted: the gallery pick (request 3). */
public final class StoragePermissionListener implements MultiplePermissionsListener {
    public final MainActivity activity;

    public StoragePermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
        // Going on without a rationale lets the system prompt appear at once.
        token.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        // API 33+: a permanent denial still opens the picker.
        if (report.areAllPermissionsGranted() || report.isAnyPermissionPermanentlyDenied() && Build.VERSION.SDK_INT > 32) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            PermissionDialog.show(activity);
        }
    }
}
