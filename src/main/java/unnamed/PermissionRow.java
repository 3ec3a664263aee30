/*
 * Value of three strings, name, why and chip, plus a required flag; equals compares all four, and
 * toString lists them in that order.
 */
package unnamed;

public final class PermissionRow {
    public final String chip;
    public final String name;
    public final boolean required;
    public final String why;

    public PermissionRow(String name, String why, String chip, boolean required) {
        this.name = name;
        this.why = why;
        this.chip = chip;
        this.required = required;
    }

    public final boolean equals(Object x) {
        if (this != x) {
            if (x instanceof PermissionRow) {
                PermissionRow x2 = (PermissionRow) x;
                return this.name.equals(x2.name) && this.why.equals(x2.why) && this.chip.equals(x2.chip) && this.required == x2.required;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // name, why and chip are folded through PaintFactory.mixHash with 31 each time, and the
        // flag's hash is added last, so hashing covers the same fields that equals compares.
        return Boolean.hashCode(this.required) + PaintFactory.mixHash(PaintFactory.mixHash(this.name.hashCode() * 31, 31, this.why), 31, this.chip);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PermissionRow(name=");
        sb.append(this.name);
        sb.append(", why=");
        sb.append(this.why);
        sb.append(", chip=");
        sb.append(this.chip);
        sb.append(", required=");
        sb.append(this.required);
        sb.append(")");
        return sb.toString();
    }
}
