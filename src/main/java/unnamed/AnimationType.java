package unnamed;

/**
 * How the record button animates: not at all, blinking while recording, or breathing while armed.
 */
public enum AnimationType {
    NONE,
    BLINK,
    BREATHE
}
