/*
 * Writes bitmaps as PNG files into the app-specific external "Works" folder and returns the file
 * that was written.
 */
package data;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {
    public static File folder(Context context) {
        return context.getExternalFilesDir("Works");
    }

    public static File save(Context context, Bitmap bitmap, String name) throws IOException {
        // The ".png" extension is appended here, so name should not include it; an existing file
        // with the same name is overwritten.
        File file = new File(folder(context), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
