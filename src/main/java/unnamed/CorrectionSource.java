package unnamed;

/** Where the dyno's road speed per rpm came from: a GPS-scaled fit, the tire and gear, or the ECU speed. */
public enum CorrectionSource {
    GPS,
    TIRE,
    ECU
}
