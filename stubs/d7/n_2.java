// Stand-in for a Play task completion source.
package d7;

public final class n_2 {
    public final q_2 a = new q_2();

    public final void b(Object result) {
        a.set(result, null);
    }

    public final void c(Exception e) {
        a.set(null, e);
    }
}
