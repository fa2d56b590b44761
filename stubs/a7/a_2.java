// Stand-in for Play in-app review's exception.
package a7;

public final class a_2 extends RuntimeException {
    public a_2() {
        super("Review service unavailable");
    }
}
