package q2;

public final class PathUtils {
    public static boolean isValid(String path) {
        return path != null && !path.trim().isEmpty();
    }
}
