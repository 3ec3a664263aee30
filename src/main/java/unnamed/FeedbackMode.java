/*
 * Chooses the feedback kind: none, beep or voice.
 */
package unnamed;

public enum FeedbackMode {
    NONE,
    BEEP,
    VOICE;
}
