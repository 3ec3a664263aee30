package unnamed;

public final class LazyValueHolder implements TimelineEntry {
    public final Object value;
    public PacketCodec owner;

    public LazyValueHolder(Object obj, PlaceholderTimelineMediaSource placeholderTimelineMediaSource) {
        value = obj;
        // Copies the reference once, so a later reassignment of maskedTimeline is not seen.
        owner = placeholderTimelineMediaSource.maskedTimeline;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final PacketCodec getOwner() {
        return owner;
    }
}
