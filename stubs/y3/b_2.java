// Stand-in for the ads SDK's initialization-complete listener.
package y3;

public interface b_2 {
    void a();
}
