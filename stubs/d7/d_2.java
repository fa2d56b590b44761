// Stand-in for Play tasks' failure listener.
package d7;

public interface d_2 {
    void b(Exception e);
}
