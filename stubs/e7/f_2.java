// Stand-in for the consent SDK's request parameters and their builder.
package e7;

public class f_2 {
    public final e7.a_2 a;

    public f_2(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public e7.a_2 a;
    }
}
