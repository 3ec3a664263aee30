package unnamed;

/**
 * A value that carries a label.
 */
public interface Labeled {
}
