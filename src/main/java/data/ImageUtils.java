package data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    /** Decodes the image at uri scaled to fit inside w x h. */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int w, int h) throws IOException {
        Bitmap b;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            b = BitmapFactory.decodeStream(in);
        }
        if (b == null) throw new IOException("Not an image: " + uri);
        float scale = Math.min((float) w / b.getWidth(), (float) h / b.getHeight());
        return Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * scale), Math.round(b.getHeight() * scale), true);
    }

    /** The file path of uri, or the uri itself when its provider gives none. */
    public static String getPath(Context context, Uri uri) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (RuntimeException e) {
            // No such column.
        }
        return uri.toString();
    }
}
