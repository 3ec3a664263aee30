package unnamed;

/** The listener of a key that needs no action. */
public final class NoopAction {
}
