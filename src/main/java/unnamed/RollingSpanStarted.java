/*
 * A RunEvent that carries only a label. Equality and hashing both depend on the label alone, so
 * two instances with equal labels are interchangeable, for example as map keys.
 */
package unnamed;

public final class RollingSpanStarted extends RunEvent {
    public final String label;

    public RollingSpanStarted(String str) {
        this.label = str;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RollingSpanStarted) {
            return this.label.equals(((RollingSpanStarted) obj).label);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.label.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        return CompatUtil.concatThree("RollingSpanStarted(label=", this.label, ")");
    }
}
