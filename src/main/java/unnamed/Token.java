/*
 * Wraps an int value; EMPTY is one shared Sentinel around a fresh private marker Object.
 */
package unnamed;

public final class Token {
    public static final Sentinel EMPTY;

    public final int value;

    static {
        Object marker = new Object();
        EMPTY = new Sentinel(marker);
    }

    public Token(int value) {
        this.value = value;
    }
}
