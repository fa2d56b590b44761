/*
 * When a storage permission request cannot run, shows a short toast naming the Dexter error, for
 * example REQUEST_ONGOING while another request is still pending.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class StoragePermissionErrorListener implements PermissionRequestErrorListener {
    private final Context context;

    public StoragePermissionErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onError(DexterError error) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, "Storage permission error: " + error, 0).show();
    }
}
