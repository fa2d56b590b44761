package modes;

/** editMode is an enum stored as ordinal + 1. */
public final class ModeIndex {
    public static int indexOf(int mode) {
        return mode - 1;
    }
}
