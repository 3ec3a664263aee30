package unnamed;

// Categories of engine alert.
public enum EngineAlertType {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    KNOCK,
    LEAN,
    OVERBOOST,
    FUELCUT,
    GAP,
    SIGNAL_LOST
}
