/*
 * Looks up a string key in a TelemetrySnapshot, either in its units map or through getValue,
 * depending on the variant fixed at construction.
 */
package unnamed;

public final class StringLookupFunction implements ItemSelectionListener {
    public final int variant;
    public final TelemetrySnapshot table;

    public StringLookupFunction(TelemetrySnapshot snapshot, int i) {
        this.variant = i;
        this.table = snapshot;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast with ClassCastException.
        String key = (String) obj;
        // Variants 0 and 2 read the units map, the others the snapshot's value.
        switch (this.variant) {
            case 0:
                return (String) this.table.units.get(key);
            case 1:
                return this.table.getValue(key);
            case 2:
                return (String) this.table.units.get(key);
            default:
                return this.table.getValue(key);
        }
    }
}
