package unnamed;

import java.util.HashMap;

/**
 * A MUT-style parameter: the request location, its channel id, name and unit, the formula that
 * turns the raw byte into a reading (x is the raw value), a note on it, and whether it is one of
 * the built-in definitions.
 */
public final class ParamDef {
    public final int location;
    public final String id;
    public final String name;
    public final String units;
    public final String conversion;
    public final String note;
    public final boolean builtIn;

    public ParamDef(int location, String id, String name, String units, String conversion, String note, boolean builtIn) {
        this.location = location;
        this.id = id;
        this.name = name;
        this.units = units;
        this.conversion = conversion;
        this.note = note;
        this.builtIn = builtIn;
    }

    /** The reading for a raw value, or null when there is none or the formula gives none. */
    public Double decode(Integer raw) {
        if (raw == null) {
            return null;
        }
        String expression = conversion.replace(" ", "");
        if (expression.equals("x") || expression.equals("X")) {
            return Double.valueOf(raw);
        }
        HashMap variables = new HashMap();
        variables.put("x", Double.valueOf(raw));
        variables.put("X", Double.valueOf(raw));
        Double value = FormulaEvaluator.evaluate(expression, variables);
        return value != null && !value.isNaN() && !value.isInfinite() ? value : null;
    }
}
