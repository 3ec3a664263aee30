package unnamed;

/** The kind of value a dashboard cell shows; it picks the cell's layout and colors. */
public enum ParameterKind {
    // The DRIVE page builder (PageGridFragment) and CellRenderer pick a cell's widget by ordinal:
    // keep this order.
    RPM_HERO,
    BOOST,
    AFR,
    KNOCK,
    IAT,
    DUTY,
    COOLANT,
    MAF,
    TRIM,
    DAM,
    BATT,
    EST_WHP,
    TIMING,
    FUEL,
    PARAM,
    GENERIC,
    BOOST_TARGET,
    BOOST_ERROR,
    FBKC,
    FLKC,
    IAM,
    KCA,
    LOAD,
    GEAR
}
