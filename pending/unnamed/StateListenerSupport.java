package unnamed;

/** The shared StateListener2 that keeps every default (does nothing). */
public final class StateListenerSupport implements StateListener2 {
}
