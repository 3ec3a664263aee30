package unnamed;

public final class VideoCaptureConfig implements UseCaseConfigBase, ThreadOptions {
    public static final OptionKey VIDEO_OUTPUT_OPTION = new OptionKey("camerax.video.VideoCapture.videoOutput", FrameCallback.class, null);
    public static final OptionKey ENCODER_INFO_FINDER_OPTION = new OptionKey("camerax.video.VideoCapture.videoEncoderInfoFinder", Observer2.class, null);
    public static final OptionKey FORCE_SURFACE_PROCESSING_OPTION = new OptionKey("camerax.video.VideoCapture.forceEnableSurfaceProcessing", Boolean.class, null);
    public final ImmutableOptions options;

    /**
     * Construction fails unless a video output is set. The encoder-info and surface-processing
     * keys are not checked here.
     */
    public VideoCaptureConfig(ImmutableOptions options) {
        // A video output must be configured.
        AppUtils.checkArgument(options.options.containsKey(VIDEO_OUTPUT_OPTION));
        this.options = options;
    }

    @Override
    public final ReadableOptions getOptions() {
        return this.options;
    }

    @Override
    public final int getInputFormat() {
        // A fixed input format, the same for every instance.
        return 34;
    }
}
