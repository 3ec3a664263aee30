package unnamed;

/**
 * The plausibility category of a logged parameter, by which ParameterRanges checks a value and
 * XportProbe the drift between two samples; both switch on the ordinal, so keep this order.
 */
public enum ParameterCategory {
    IAM,
    FBKC,
    FLKC,
    KCA,
    BOOST,
    LOAD,
    BOOST_TARGET,
    BOOST_ERROR,
    GEAR,
    GENERIC
}
