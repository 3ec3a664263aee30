package unnamed;

public final class TimelineDuration extends ForwardingSeekMap {
    public final i22 source;

    public TimelineDuration(i22 sourceTimeline, TimedSource parameters) {
        super(parameters);
        this.source = sourceTimeline;
    }

    @Override
    public final long nextTick() {
        return this.source.w0;
    }
}
