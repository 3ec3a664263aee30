package unnamed;

/**
 * Base of a focus target on the preview.
 */
public abstract class FocusTarget {
}
