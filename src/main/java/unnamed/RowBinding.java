package unnamed;

/**
 * A threshold row of the vehicle setup screen and the threshold it shows.
 */
public final class RowBinding {
    public final ThresholdKey key;
    public final FieldRow row;

    public RowBinding(ThresholdKey key, FieldRow row) {
        this.key = key;
        this.row = row;
    }
}
