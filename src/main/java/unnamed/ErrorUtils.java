package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

/** Throws the standard errors. */
public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwEmpty() {
        throw new NoSuchElementException("Collection is empty.");
    }

    public static void unexpected() {
        throw new NoWhenBranchMatchedException();
    }

    /** The error for an element that should not be there. */
    public static RuntimeException fromIterator(Iterator it) {
        return new IllegalStateException("Unexpected element " + it.next());
    }
}
