package unnamed;

/** How a snapshot trigger compares: against a threshold, or by the change between samples. */
public enum TriggerKind {
    THRESHOLD,
    DELTA
}
