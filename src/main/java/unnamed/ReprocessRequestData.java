package unnamed;

/**
 * A request handed to a capture session, with the logger told what becomes of it.
 */
public final class ReprocessRequestData {
    public final Object request;
    public final TelemetryLogger logger;

    public ReprocessRequestData(Object request, TelemetryLogger logger) {
        this.request = request;
        this.logger = logger;
    }
}
