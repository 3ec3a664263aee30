package unnamed;

public final class TimelineDuration extends by0 {
    public final i22 source;

    public TimelineDuration(i22 sourceTimeline, wg2 parameters) {
        super(parameters);
        this.source = sourceTimeline;
    }

    @Override
    public final long g() {
        return this.source.w0;
    }
}
