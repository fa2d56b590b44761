/*
 * Declares only an empty Listener interface inside an otherwise empty class.
 */
package adapter;

public final class FilterAdapter {
    public interface Listener {
    }
}
