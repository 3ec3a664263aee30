package unnamed;

/**
 * Finds the video encoder profiles a camera offers, for the video capture use case.
 */
public interface Observer2 {
}
