// Stand-in for the ads SDK's init listener, readable name (one thing with y3.b_2).
package adsinit;

import y3.b_2;

public interface AdsInitCallback extends b_2 {
    void onComplete();

    @Override
    default void a() {
        onComplete();
    }
}
