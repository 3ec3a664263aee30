package unnamed

/**
 * The unit conversions a DIME mod channel offers, each with its formula in the definitions'
 * expression syntax (x is the raw value). UnitConversionTable turns each into a converter for the
 * channel's storage type, falling back to the formula.
 */
enum class UnitType(val symbol: String) {
    IDENTITY("x"),
    FAHRENHEIT("x*1.8+32"),
    PRESSURE_BAR("x*0.001333333333"),
    PRESSURE_PSI("x*0.0193384"),
    PERCENT("x*100"),
    COMPENSATION("x*100-100"),
    PLUS_ONE("x+1"),
    SIXTEENTH("x*0.0625"),
    NONZERO("min(1,x)"),
}
