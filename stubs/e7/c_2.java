// Stand-in for the consent SDK's consent-info-update success listener.
package e7;

public interface c_2 {
    void a();
}
