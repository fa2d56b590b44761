// Stand-in for the consent SDK's consent-info-update failure listener.
package e7;

public interface d_2 {
    void a(e_2 error);
}
