package unnamed;

/** Receives the elements that an EbmlReader reads. */
public interface ElementHandler {
}
