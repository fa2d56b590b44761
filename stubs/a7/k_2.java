// Stand-in for Play in-app review's service connection: runs requests.
package a7;

import d7.n_2;

public final class k_2 {
    public final void b(Runnable request, n_2 source) {
        request.run();
    }
}
