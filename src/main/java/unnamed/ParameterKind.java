package unnamed;

/** The kind of value a dashboard cell shows; it picks the cell's layout and colors. */
public enum ParameterKind {
    GENERIC,
    PARAM,
    RPM_HERO,
    BOOST,
    BOOST_TARGET,
    BOOST_ERROR,
    AFR,
    KNOCK,
    FBKC,
    FLKC,
    IAM,
    DAM,
    KCA,
    IAT,
    COOLANT,
    DUTY,
    MAF,
    TRIM,
    LOAD,
    TIMING,
    FUEL,
    GEAR,
    BATT,
    EST_WHP
}
