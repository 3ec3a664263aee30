package unnamed;

public final class ServiceRequest {
    public final CharacteristicsSource source;
    public final RequestParams params;
    public final SynchronizedLazy lazyResult;

    public ServiceRequest(CharacteristicsSource source, RequestParams params) {
        this.source = source;
        this.params = params;
        // The listener given to SynchronizedLazy must yield an EventHub, or getResult throws
        // ClassCastException.
        ConfirmListener listener = new ConfirmListener(4, this);
        SynchronizedLazy value = new SynchronizedLazy(listener);

        this.lazyResult = value;
    }

    public final EventHub getResult() {
        return (EventHub) lazyResult.getValue();
    }
}
