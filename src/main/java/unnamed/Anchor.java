package unnamed;

/**
 * What a child view is anchored to inside its parent.
 */
public final class Anchor {
}
