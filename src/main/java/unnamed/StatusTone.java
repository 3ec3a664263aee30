/*
 * Enumerates the four tones a status indicator can take.
 */
package unnamed;

public enum StatusTone {
    NEUTRAL, ACCENT, OK, DANGER
}
