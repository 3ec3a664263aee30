package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A muxer's open session: its metadata, its tracks in the order added, and the next track id. */
public class MuxerSession {
    public final TrackRegistry trackRegistry = new TrackRegistry();
    public final ArrayList tracks = new ArrayList();
    public final List<MetadataEntry> metadata = new ArrayList<>();
    public int nextTrackId;

    public void addMetadata(MetadataEntry entry) {
        metadata.add(entry);
    }
}
