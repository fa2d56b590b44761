/*
 * Rejects null, empty and whitespace-only paths such as "  ".
 */
package data;

public final class PathUtils {
    public static boolean isValid(String path) {
        return path != null && !path.trim().isEmpty();
    }
}
