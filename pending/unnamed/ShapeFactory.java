/*
 * Builds a TrackInfoList from an index, a MediaTrackGroup and an int array.
 */
package unnamed;

public interface ShapeFactory {
    TrackInfoList create(int index, MediaTrackGroup group, int[] values);
}
