/*
 * Dexter error listener that shows a short toast naming the permission request error; the request
 * is not retried.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class CameraPermissionErrorListener implements PermissionRequestErrorListener {
    private final Context context;

    public CameraPermissionErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onError(DexterError error) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, "Camera permission error: " + error, 0).show();
    }
}
