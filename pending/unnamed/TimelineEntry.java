package unnamed;

/** One media item of a playlist: its value (the item's uid) and the timeline it currently has. */
public interface TimelineEntry {
    Object getValue();

    PacketCodec getOwner();
}
