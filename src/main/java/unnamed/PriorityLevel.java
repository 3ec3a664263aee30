package unnamed;

/**
 * Constants run from ALWAYS_OVERRIDE down to OPTIONAL. Reordering them changes their ordinal
 * values.
 */
public enum PriorityLevel {
    ALWAYS_OVERRIDE,
    HIGH_PRIORITY_REQUIRED,
    REQUIRED,
    OPTIONAL
}
