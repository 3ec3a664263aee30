package unnamed;

public final class MediaItemTimeline extends cy0 {
    public final al1 mediaItem;

    public MediaItemTimeline(PacketCodec timeline, al1 mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override
    public final lz2 m(int newPosition, lz2 clock, long pixelAspectRatio) {
        // After the parent fills the object, its b field is replaced with this.mediaItem.
        super.m(newPosition, clock, pixelAspectRatio);
        clock.b = mediaItem;
        xk1 localConfiguration = clock.b.b;
        return clock;
    }
}
