// Stand-in for the consent SDK's form-dismissed listener; error is null on success.
package e7;

public interface b_2 {
    void a(e_2 error);
}
