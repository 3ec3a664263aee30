/*
 * Pairs a TrackGroup with the indices of the chosen tracks.
 */
package unnamed;

public final class TrackSelection {
    public final TrackGroup trackGroup;
    public final int[] tracks;

    public TrackSelection(TrackGroup trackGroup, int... tracks) {
        // An empty array is passed to logError with a new IllegalArgumentException instead of
        // being thrown here.
        if (tracks.length == 0) {
            AppGlobals.logError("Empty tracks are not allowed", new IllegalArgumentException());
        }
        this.trackGroup = trackGroup;
        this.tracks = tracks;
    }
}
