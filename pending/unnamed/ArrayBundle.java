/*
 * Groups several arrays and two TrackGroupCollection values into one holder whose fields are all
 * set once in the constructor; the passed arrays are stored as given.
 */
package unnamed;

public final class ArrayBundle {

    public final int[] intArrayB;

    public final TrackGroupCollection[] descriptorArray;

    public final int[][][] intMatrix;

    public final int[] intArrayD;

    public final TrackGroupCollection descriptor;

    public final int length;

    public ArrayBundle(
            final int[] arrB,
            final TrackGroupCollection[] descArr,
            final int[] arrD,
            final int[][][] mat,
            final TrackGroupCollection desc) {
        this.intArrayB = arrB;
        this.descriptorArray = descArr;
        this.intMatrix = mat;
        this.intArrayD = arrD;
        this.descriptor = desc;
        // length is taken from arrB alone, so arrB must be non-null, and the other arrays are not
        // checked against it.
        this.length = arrB.length;
    }
}
