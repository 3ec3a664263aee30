package unnamed;

/**
 * Something with a fixed size (for a function, its number of parameters).
 */
public interface Sized {
    int getSize();
}
