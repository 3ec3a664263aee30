package unnamed

/**
 * A MUT-style parameter: the request location, its channel id, name and unit, the formula that
 * turns the raw byte into a reading (x is the raw value), a note on it, and whether it is one of
 * the built-in definitions.
 */
class ParamDef(
    @JvmField val location: Int,
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val units: String,
    @JvmField val formula: String,
    @JvmField val note: String,
    @JvmField val builtIn: Boolean,
) {
    /** The formula as a definition conversion over one raw byte. */
    val conversion: Conversion get() = EcuDefinitionParser.toConversion(formula, 1, null)

    /** The value for raw byte [raw]; NaN when the formula cannot be evaluated. */
    fun decode(raw: Int): Double = try {
        EcuDefinitionParser.evaluateFormula(raw.toDouble(), formula)
    } catch (e: RuntimeException) {
        Double.NaN
    }
}
