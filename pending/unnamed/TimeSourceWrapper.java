/*
 * Adapts a TimedDataSource to TimedSource. Timestamp and tags pass straight through, getCode
 * reports 0, and getStatus maps the value PaintFactory.ordinalOf gives for the delegate's state,
 * so 3 becomes status 1 and 0 or anything above 3 becomes 0.
 */
package unnamed;

public final class TimeSourceWrapper implements TimedSource {
    public final TimedDataSource delegate;

    // maps the delegate's state ordinal onto this source's status codes
    @Override
    public final int getStatus() {
        switch (PaintFactory.ordinalOf(this.delegate.getState())) {
            case 1: return 2;
            case 2: return 3;
            case 3: return 1;
            default: return 0;
        }
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final CaptureTags getTags() {
        return this.delegate.getTags();
    }

    @Override
    public final int getCode() {
        return 0;
    }

    public TimeSourceWrapper(TimedDataSource delegate) {
        super();
        this.delegate = delegate;
    }
}
