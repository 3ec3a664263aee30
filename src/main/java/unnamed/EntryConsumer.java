package unnamed;

/** Visits the options of a settings set in key order; returning false stops the walk. */
public interface EntryConsumer {
    boolean onEntry(OptionKey key);
}
