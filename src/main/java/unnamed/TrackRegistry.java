package unnamed;

import java.util.ArrayList;

/** The tracks of a muxer session, kept sorted for writing. */
public final class TrackRegistry {
    public final ArrayList sortedTracks = new ArrayList();
}
