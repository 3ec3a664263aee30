package unnamed;

/**
 * The probe pass of a bank search: bank edges, then midpoints, then tails.
 */
public enum SearchPhase {
    BANK_EDGES,
    BANK_MIDPOINTS,
    BANK_TAILS
}
