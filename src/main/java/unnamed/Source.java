package unnamed;

/** A source that a StateObserver2 is told about as it is added, changed, removed or reset. */
public interface Source {
}
