package unnamed;

/**
 * Options of a capture: its priority and what the stream is used for.
 */
public final class CaptureConfigOptions {
    public static final OptionKey OPTION_PRIORITY = new OptionKey("camerax.core.useCase.surfaceOccupancyPriority", Integer.class, null);
    public static final OptionKey OPTION_CAPTURE_MODE = new OptionKey("camerax.core.useCase.captureType", ConfigSink.class, null);

    private CaptureConfigOptions() {
    }
}
