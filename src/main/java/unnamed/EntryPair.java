/*
 * Mutable holder for two charting Entry values, left and right.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public final class EntryPair {
    public Entry left;
    public Entry right;
}
