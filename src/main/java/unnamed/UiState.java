package unnamed;

/**
 * A GoPro clip transfer in progress, as the run detail screen's model publishes it. GoPro support
 * is off in this build, so none is ever made; the screen only reads whether one is present.
 */
public final class UiState {
}
