// Stand-in for the consent SDK's form error.
package e7;

public final class e_2 {
    public final int a;
    public final String b;

    public e_2(int code, String message) {
        a = code;
        b = message;
    }
}
