// Stand-in for Play tasks' executors: `a` runs on the main thread.
package d7;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 {
    public static final Executor a = new Handler(Looper.getMainLooper())::post;
}
