// Stand-in for the consent SDK's consent-info requester.
package g5;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public final class t1_2 {
    public final n1_2 a;
    public final Executor c = AsyncTask.THREAD_POOL_EXECUTOR;

    t1_2(n1_2 info) {
        a = info;
    }
}
