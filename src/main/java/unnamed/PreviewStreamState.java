package unnamed;

/**
 * Represents the current streaming state
 */
public enum PreviewStreamState {
    /**
     * IDLE is declared first, so its ordinal is 0. Reordering the constants changes the ordinals.
     */
    IDLE,
    STREAMING;

    PreviewStreamState() {

    }

}
