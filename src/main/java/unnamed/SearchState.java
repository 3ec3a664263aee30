package unnamed;

/**
 * Progress of a RAM bank search. The DimeMod check ends it early when its read budget runs out
 * (BUDGET_EXCEEDED) or a read fails (READ_FAILED).
 */
public enum SearchState {
    SEARCHING,
    FOUND,
    AMBIGUOUS,
    NOT_FOUND,
    BUDGET_EXCEEDED,
    READ_FAILED
}
