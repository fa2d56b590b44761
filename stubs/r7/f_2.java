// Stands in for the GPU-image runnable that sets a filter on the renderer.
package r7;

public final class f_2 implements Runnable {
    private final e_2 renderer;
    private final d_2 filter;

    public f_2(e_2 renderer, d_2 filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public final void run() {
        renderer.filter = filter;
    }
}
