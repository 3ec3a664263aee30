package unnamed;

/**
 * Progress of a RAM bank search.
 */
public enum SearchState {
    SEARCHING,
    FOUND,
    AMBIGUOUS,
    NOT_FOUND
}
