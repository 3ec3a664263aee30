/*
 * Immutable value holding a calculated parameter's id, name, formula and unit, compared and hashed
 * on all four fields.
 */
package unnamed;

public final class CalculatedParamDef {
    public final String id;

    public final String formula;

    public final String name;

    public final String unit;

    /**
     * The arguments come in the order id, name, formula, unit, which differs from the order the
     * fields are declared in.
     */
    public CalculatedParamDef(String str, String str2, String str3, String str4) {
        this.id = str;
        this.name = str2;
        this.formula = str3;
        this.unit = str4;
    }

    @java.lang.Override
    public final boolean equals(java.lang.Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        if (obj instanceof CalculatedParamDef) {
            CalculatedParamDef calculatedParamDef = (CalculatedParamDef) obj;
            // unit is compared with Objects.equals, so two null units match; id, name and formula
            // must be non-null here.
            z = this.id.equals(calculatedParamDef.id) && this.name.equals(calculatedParamDef.name) &&
                    this.formula.equals(calculatedParamDef.formula) && java.util.Objects.equals(this.unit, calculatedParamDef.unit);
        } else {
            z = false;
        }
        return z;
    }

    @java.lang.Override
    public final int hashCode() {
        // Feeds id's hash times 31 through PaintFactory.mixHash with name and then with formula,
        // and adds unit's hash to the result.
        int b = PaintFactory.mixHash(PaintFactory.mixHash(this.id.hashCode() * 31, 31, this.name), 31, this.formula);
        return this.unit.hashCode() + b;
    }

    @java.lang.Override
    public final java.lang.String toString() {
        return "CalculatedParamDef(id=" + this.id + ", name=" + this.name + ", formula=" + this.formula + ", unit=" + this.unit + ")";
    }
}
