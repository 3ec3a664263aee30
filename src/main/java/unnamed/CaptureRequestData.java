package unnamed;

/**
 * A request handed to a capture session, with the logger told what becomes of it.
 */
public final class CaptureRequestData {
    public final Object request;
    public final TelemetryLogger logger;

    public CaptureRequestData(Object request, TelemetryLogger logger) {
        this.request = request;
        this.logger = logger;
    }
}
