package unnamed;

/**
 * Options of an image analysis use case. BurnInRecorder sets OPTION_FORMAT to 0 (keep only the
 * latest frame) and OPTION_DEPTH to 2 (RGBA frames, which it draws into the encoder).
 */
public final class ImageAnalysisConfig implements UseCaseConfigBase {
    public static final OptionKey OPTION_FORMAT = new OptionKey("camerax.core.imageAnalysis.backpressureStrategy", Integer.class, null);
    public static final OptionKey OPTION_DEPTH = new OptionKey("camerax.core.imageAnalysis.outputImageFormat", Integer.class, null);
    public final ImmutableOptions options;

    public ImageAnalysisConfig(ImmutableOptions options) {
        this.options = options;
    }

    @Override
    public final ReadableOptions getOptions() {
        return options;
    }
}
