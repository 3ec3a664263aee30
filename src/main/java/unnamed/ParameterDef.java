package unnamed;

/**
 * A logged RAM parameter: how many bytes it reads, its key, label and unit, the formula that turns
 * the raw value into a reading, the name the logs use, and whether it counts as verified.
 */
public final class ParameterDef {
    public final int byteCount;
    public final String key;
    public final String label;
    public final String unit;
    public final String formula;
    public final String logReference;
    public final boolean verifiedByDefault;

    public ParameterDef(int byteCount, String key, String label, String unit, String formula, String logReference, boolean verifiedByDefault) {
        this.byteCount = byteCount;
        this.key = key;
        this.label = label;
        this.unit = unit;
        this.formula = formula;
        this.logReference = logReference;
        this.verifiedByDefault = verifiedByDefault;
    }
}
