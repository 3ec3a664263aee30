package unnamed;

/** The value of a MapEntryImpl / PairNode. */
public interface EntryValue {
}
