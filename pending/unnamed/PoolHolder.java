/*
 * View-model holder for a sparse array of items that empties that array when the model is cleared.
 */
package unnamed;

public class PoolHolder extends ClearableModel {
    public static final ViewModelFactory FACTORY = new ViewModelFactory(1);
    public final SparseObjectArray items = new SparseObjectArray();

    @Override
    public final void clear() {
        SparseObjectArray sparseObjectArray = this.items;
        int i = sparseObjectArray.size;
        // When size is zero or less the loop runs no iterations and only size is reset to 0.
        // Otherwise the first value is touched and control goes to OutlinedThrows.b().
        if (i <= 0) {
            Object[] objArr = sparseObjectArray.values;
            for (int i2 = 0; i2 < i; i2++) {
                objArr[i2] = null;
            }
            sparseObjectArray.size = 0;
            return;
        }
        sparseObjectArray.valueAt(0).getClass();
        OutlinedThrows.b();
    }
}
