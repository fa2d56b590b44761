// Stand-in for Play tasks' completion listener.
package d7;

public interface c_2 {
    void a(q_2 task);
}
