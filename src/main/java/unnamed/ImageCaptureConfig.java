/*
 * Wraps a finished option set for the capture use case and returns it unchanged from getOptions;
 * CAPTURE_MODE is the key under which the capture mode is read.
 */
package unnamed;

/**
 * The finished options of a ImageCapture use case.
 */
public final class ImageCaptureConfig implements UseCaseConfigBase {
    public static final OptionKey CAPTURE_MODE = new OptionKey("camerax.core.imageCapture.captureMode", Integer.class, null);

    public final ReadableOptions options;

    public ImageCaptureConfig(ReadableOptions options) {
        this.options = options;
    }

    @Override
    public ReadableOptions getOptions() {
        return options;
    }
}
