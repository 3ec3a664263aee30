package unnamed;

/** A position in a media timeline: the timeline and the period uid a builder held. */
public final class TimelinePeriodId {
    public final Object timeline;
    public final Object periodUid;

    public TimelinePeriodId(OpenportParser builder) {
        this.timeline = builder.source;
        this.periodUid = builder.buffer;
    }
}
