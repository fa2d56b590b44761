// Stand-in for Play in-app review's request: its review info is the package name.
package a7;

import d7.n_2;

public final class f_2 implements Runnable {
    public final h_2 a;
    public final n_2 b;

    public f_2(h_2 service, n_2 source, n_2 result) {
        a = service;
        b = result;
    }

    @Override
    public final void run() {
        b.b(a.b);
    }
}
