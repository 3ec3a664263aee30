package unnamed;

/** Why the setup wizard runs: a first connect, a review after a reflash, or a rerun from settings. */
public enum WizardMode {
    FIRST_CONNECT,
    REFLASH_REVIEW,
    RERUN
}
