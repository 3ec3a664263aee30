package unnamed;

/**
 * The global unit system, saved in the "obd_units" preferences as its ordinal (an unset value reads as 1, IMPERIAL).
 */
public enum UnitSystem {
    METRIC,
    IMPERIAL;

    public static final EnumEntriesList ENTRIES = new EnumEntriesList(values());
}
