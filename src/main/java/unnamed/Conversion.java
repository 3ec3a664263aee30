package unnamed;

/**
 * How a raw ECU value becomes a reading: a scale and offset (Linear) or a formula (FormulaSpec).
 */
public abstract class Conversion {
}
