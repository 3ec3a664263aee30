/*
 * Keeps a shuffled order of indices together with its inverse, and cloneAndInsert builds a new
 * order with extra indices placed at random. The new indices take the values 0 to n-1 and every
 * old index is shifted up by n. The copy gets a Random seeded from this one, so the same seed
 * reproduces the same chain of clones.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Shuffled order of indices that can produce a copy with new, randomly placed indices inserted.
 */
public final class ShuffleOrder {

    public final int[] order;
    //Array from a global index to its index in a local shuffled order array.
    public final int[] inverseOrder;
    public final Random random;

    public ShuffleOrder() {
        this(new Random());
    }

    public ShuffleOrder(Random random) {
        this(new int[0], random);
    }

    public ShuffleOrder(int[] ints, Random random) {
        this.order = ints;
        this.random = random;
        this.inverseOrder = new int[ints.length];
        for (int i = 0; i < ints.length; ++i) {
            // The array must be a permutation of 0 to length-1; any other value overflows
            // inverseOrder or leaves gaps in it.
            this.inverseOrder[ints[i]] = i;
        }
    }

    public final ShuffleOrder cloneAndInsert(int n) {
        int[] indices = new int[n];
        int[] values = new int[n];
        int insertionCount = 0;
        while (insertionCount < n) {
            indices[insertionCount] = this.random.nextInt(this.order.length + 1);
            // An inside-out shuffle builds values as a random permutation of 0 to n-1, while each
            // insertion position is drawn from 0 to the old length.
            int holeIndex = this.random.nextInt(insertionCount + 1);
            values[insertionCount] = values[holeIndex];
            values[holeIndex] = insertionCount++;
        }
        Arrays.sort(indices);
        int[] newShuffledOrderArray = new int[this.order.length + n];
        int indexInIndices = 0;
        int indexInOldArray = 0;
        for (int i = 0; i < this.order.length + n; ++i) {
            // Sorted positions are consumed in order, and equal positions insert one after another
            // because indexInOldArray does not advance between them. For example, order [1,0] with
            // n=1, position 1 and value 0 gives [2,0,1].
            if ((indexInIndices < n) && (indexInOldArray == indices[indexInIndices])) {
                newShuffledOrderArray[i] = values[indexInIndices++];
                continue;
            }
            int originalValue = this.order[indexInOldArray++];
            newShuffledOrderArray[i] = originalValue;
            if (originalValue >= 0) newShuffledOrderArray[i] = originalValue + n;
        }
        // The clone's Random is seeded from this one, which also advances this instance's
        // generator.
        return new ShuffleOrder(newShuffledOrderArray, new Random(this.random.nextLong()));
    }

}
