package unnamed;

/** The key of a MapEntryImpl / PairNode. */
public interface EntryKey {
}
