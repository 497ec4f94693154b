package common.util;

/**
 * Throws AssertionError, not NullPointerException, naming the field when the object is null.
 */
public abstract class Preconditions {
    public static void checkNotNull(Object obj, String filedName) {
        if (obj == null) {
            throw new AssertionError(filedName + " can't be null.");
        }
    }
}
