// Stand-in for Play in-app update's component: `b` provides the update manager.
package s6;

public final class e_2 {
    public final c_2 b;

    public e_2(i_2 context) {
        b = new c_2(context);
    }

    public static final class c_2 {
        private final i_2 context;

        c_2(i_2 context) {
            this.context = context;
        }

        public final Object a_5() {
            return new b_2(context.a);
        }
    }
}
