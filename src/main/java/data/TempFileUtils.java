/*
 * Deletes a named file in the app cache directory; a missing file is ignored without error.
 */
package data;

import android.content.Context;

import java.io.File;

public final class TempFileUtils {
    public static void delete(Context context, String name) {
        new File(context.getCacheDir(), name).delete();
    }
}
