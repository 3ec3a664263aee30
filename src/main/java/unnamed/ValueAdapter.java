package unnamed;

/**
 * Converts values of one type for storage; the store it builds keeps the converted entries.
 */
public interface ValueAdapter {
}
