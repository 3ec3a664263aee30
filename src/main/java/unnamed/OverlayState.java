package unnamed;

/**
 * The playback screen's own state holder; the screen keeps one per instance and reads nothing
 * from it.
 */
public final class OverlayState {
}
