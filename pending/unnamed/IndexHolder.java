/*
 * Holds one int index on top of IndexHolderBase, set once in the constructor.
 */
package unnamed;

public final class IndexHolder extends IndexHolderBase {
    public final int index;

    public IndexHolder(int index) {
        super();
        this.index = index;
    }
}
