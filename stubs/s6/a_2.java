// Stand-in for Play in-app update's update info.
package s6;

public final class a_2 {
    /** 1 no update available, 2 update available. */
    public final int a;

    public a_2(int availability) {
        a = availability;
    }
}
