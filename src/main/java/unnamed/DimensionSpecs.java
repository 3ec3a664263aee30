package unnamed;

/** A spacing token, identified by its index in the dimension table. */
public final class DimensionSpecs {
    public final int index;

    public DimensionSpecs(int index) {
        this.index = index;
    }
}
