/*
 * Reads a launch count from the private "review" preferences; the public editor lets callers write
 * to the same file.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts launches for the in-app review prompt. */
public final class ReviewTokenStore {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public ReviewTokenStore(Context context) {
        prefs = context.getSharedPreferences("review", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public final Integer getToken() {
        // Returns 0 until a value has been stored; the int is boxed into an Integer.
        return prefs.getInt("in_app_review_token", 0);
    }
}
