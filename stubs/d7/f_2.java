// Stand-in for Play tasks' factory of completed tasks.
package d7;

public final class f_2 {
    public static q_2 b(Exception e) {
        n_2 source = new n_2();
        source.c(e);
        return source.a;
    }

    public static q_2 a(Object result) {
        n_2 source = new n_2();
        source.b(result);
        return source.a;
    }
}
