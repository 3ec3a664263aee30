package unnamed;

/** Receives the events of a media source's protected-content sessions. */
public interface EventForwarder {
}
