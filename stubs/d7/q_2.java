// Stand-in for a Play task: listeners run once it completes (at once if it already has).
package d7;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class q_2 {
    private boolean done;
    private Object result;
    private Exception error;
    private final List<Runnable> waiting = new ArrayList<>();

    public final q_2 a(c_2 listener) {
        return on(e_2.a, () -> listener.a(this));
    }

    public final q_2 b(d_2 listener) {
        return on(e_2.a, () -> { if (error != null) listener.b(error); });
    }

    public final q_2 d(Executor executor, g_2 listener) {
        return on(executor, () -> { if (error == null) listener.a(result); });
    }

    /** Succeeded. */
    public final boolean e() {
        return done && error == null;
    }

    public final Object f() {
        return result;
    }

    final synchronized void set(Object r, Exception e) {
        done = true;
        result = r;
        error = e;
        for (Runnable w : waiting) w.run();
        waiting.clear();
    }

    private synchronized q_2 on(Executor executor, Runnable r) {
        Runnable post = () -> executor.execute(r);
        if (done) post.run();
        else waiting.add(post);
        return this;
    }
}
