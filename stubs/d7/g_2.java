// Stand-in for Play tasks' success listener.
package d7;

public interface g_2 {
    void a(Object result);
}
