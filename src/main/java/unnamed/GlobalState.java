package unnamed;

/** The process-wide state that SharedHelpers publishes once it is built; it holds nothing yet. */
public final class GlobalState {
}
