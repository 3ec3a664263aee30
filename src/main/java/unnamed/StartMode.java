package unnamed;

/** What a snapshot trigger does when it fires: take a snapshot, or start a pull log. */
public enum StartMode {
    SNAPSHOT,
    START_LOG
}
