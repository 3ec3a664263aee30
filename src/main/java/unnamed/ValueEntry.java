/*
 * Pairs a double value with a label and a mutable cached Double that starts null.
 */
package unnamed;

public final class ValueEntry {
    public Double cached;

    public final String label;

    public final double value;

    public ValueEntry(double value, String label) {
        this.label = label;
        this.value = value;
    }
}
