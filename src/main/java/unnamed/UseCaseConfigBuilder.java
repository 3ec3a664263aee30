/*
 * Builds the option set for one of four camera use cases, chosen by variant: 0 image analysis, 1
 * image capture, 2 preview, 3 video capture. The two outer constructors either normalise the
 * variant or seed the video options, then hand off to the main constructor. That constructor
 * checks and fills the shared keys: it rejects a preset target class that does not match the use
 * case, writes the capture type and target class, and generates a target name when none is set.
 * getState wraps the options through ImmutableOptions.from in the matching config type.
 */
package unnamed;

import java.util.UUID;

public final class UseCaseConfigBuilder implements StateHolder2 {
    public final MutableOptions mutableConfig;
    public int variant;

    public UseCaseConfigBuilder(int variant) {
        // Any variant other than 1 or 2 becomes 0, so this constructor only makes image analysis,
        // image capture or preview builders; for example, both 3 and 7 become image analysis.
        this(MutableOptions.create(), variant == 1 ? 1 : variant == 2 ? 2 : 0);
    }

    public UseCaseConfigBuilder(FrameCallback videoOutput) {
        // Video capture has its own constructor because variant 3 requires the video output
        // option, which configure inserts first.
        this(configure(videoOutput), 3);
    }

    private static MutableOptions configure(FrameCallback videoOutput) {
        MutableOptions options = MutableOptions.create();
        options.insert(VideoCaptureConfig.VIDEO_OUTPUT_OPTION, videoOutput);
        // The output spec is taken from the video output itself, so the two options always come
        // from the same object here.
        options.insert(UseCaseConfigBase.OUTPUT_SPEC, videoOutput.getOutputSpec());
        return options;
    }

    /**
     * The caller's options object is kept and edited in place, not copied.
     */
    public UseCaseConfigBuilder(MutableOptions options, int variant) {
        this.variant = variant;
        // Each branch assigns mutableConfig before any check, so the field is set when this
        // builder is passed into an error message.
        switch (variant) {
            case 1:
                this.mutableConfig = options;
                OptionKey targetClassKey = TargetOptions.TARGET_CLASS;
                Class targetClass = (Class) options.retrieve(targetClassKey, null);
                // A missing target class is accepted and then filled in, while a different class
                // ends in the Preconditions error; for example, options preset to PreviewUseCase
                // with variant 1 are refused.
                if (targetClass == null || targetClass.equals(ImageCaptureUseCase.class)) {
                    options.insert(UseCaseConfigBase.CAPTURE_TYPE, CaptureType.IMAGE_CAPTURE);
                    options.insert(targetClassKey, ImageCaptureUseCase.class);
                    OptionKey targetNameKey = TargetOptions.TARGET_NAME;
                    // A target name the caller supplied is kept; otherwise one is made from the
                    // class's canonical name, a hyphen and a random UUID, giving each builder a
                    // distinct default.
                    if (options.retrieve(targetNameKey, null) == null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(ImageCaptureUseCase.class.getCanonicalName());
                        sb.append("-");
                        sb.append(UUID.randomUUID());
                        options.insert(targetNameKey, sb.toString());
                    }
                } else {
                    Preconditions.throwIllegalArgumentConcat("Invalid target class configuration for ", this, ": ", targetClass);
                    throw null;
                }
                break;
            case 2:
                this.mutableConfig = options;
                OptionKey targetClassKey2 = TargetOptions.TARGET_CLASS;
                Class targetClass2 = (Class) options.retrieve(targetClassKey2, null);
                if (targetClass2 == null || targetClass2.equals(PreviewUseCase.class)) {
                    // Preview follows the same pattern with its own capture type and class.
                    options.insert(UseCaseConfigBase.CAPTURE_TYPE, CaptureType.PREVIEW);
                    options.insert(targetClassKey2, PreviewUseCase.class);
                    OptionKey targetNameKey2 = TargetOptions.TARGET_NAME;
                    if (options.retrieve(targetNameKey2, null) == null) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(PreviewUseCase.class.getCanonicalName());
                        sb2.append("-");
                        sb2.append(UUID.randomUUID());
                        options.insert(targetNameKey2, sb2.toString());
                    }
                    OptionKey mirrorModeKey = CharacteristicsReader.MIRROR_MODE_OPTION;
                    // Only preview sets a default mirror mode: when the stored value reads as -1,
                    // it stores 2. An unset key reads as -1 through the default, and an explicit
                    // -1 is also replaced.
                    if (((Integer) options.retrieve(mirrorModeKey, -1)).intValue() == -1) {
                        options.insert(mirrorModeKey, 2);
                        break;
                    }
                } else {
                    Preconditions.throwIllegalArgumentConcat("Invalid target class configuration for ", this, ": ", targetClass2);
                    throw null;
                }
                break;
            case 3:
                this.mutableConfig = options;
                OptionKey videoOutputKey = VideoCaptureConfig.VIDEO_OUTPUT_OPTION;
                // Video capture refuses to build without the video output option; the
                // FrameCallback constructor always inserts it first.
                if (options.options.containsKey(videoOutputKey)) {
                    OptionKey targetClassKey3 = TargetOptions.TARGET_CLASS;
                    Class targetClass3 = (Class) options.retrieve(targetClassKey3, null);
                    // Video capture's target class is Stoppable, and only that class or no class
                    // is accepted.
                    if (targetClass3 == null || targetClass3.equals(Stoppable.class)) {
                        options.insert(UseCaseConfigBase.CAPTURE_TYPE, CaptureType.VIDEO_CAPTURE);
                        options.insert(targetClassKey3, Stoppable.class);
                        OptionKey targetNameKey3 = TargetOptions.TARGET_NAME;
                        if (options.retrieve(targetNameKey3, null) == null) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(Stoppable.class.getCanonicalName());
                            sb3.append("-");
                            sb3.append(UUID.randomUUID());
                            options.insert(targetNameKey3, sb3.toString());
                        }
                    } else {
                        Preconditions.throwIllegalArgumentConcat("Invalid target class configuration for ", this, ": ", targetClass3);
                        throw null;
                    }
                } else {
                    Preconditions.throwIllegalArgument("VideoOutput is required");
                    throw null;
                }
                break;
            default:
                this.mutableConfig = options;
                OptionKey targetClassKey4 = TargetOptions.TARGET_CLASS;
                Class targetClass4 = (Class) options.retrieve(targetClassKey4, null);
                if (targetClass4 == null || targetClass4.equals(ImageAnalysis.class)) {
                    // Variant 0 and any unmatched variant take this image-analysis path.
                    options.insert(UseCaseConfigBase.CAPTURE_TYPE, CaptureType.IMAGE_ANALYSIS);
                    options.insert(targetClassKey4, ImageAnalysis.class);
                    OptionKey targetNameKey4 = TargetOptions.TARGET_NAME;
                    if (options.retrieve(targetNameKey4, null) == null) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(ImageAnalysis.class.getCanonicalName());
                        sb4.append("-");
                        sb4.append(UUID.randomUUID());
                        options.insert(targetNameKey4, sb4.toString());
                    }
                } else {
                    Preconditions.throwIllegalArgumentConcat("Invalid target class configuration for ", this, ": ", targetClass4);
                    throw null;
                }
                break;
        }
    }

    @Override
    public final MutableOptions getMutableConfig() {
        switch (this.variant) {
            case 0:
                return this.mutableConfig;
            case 1:
                return this.mutableConfig;
            case 2:
                return this.mutableConfig;
            default:
                return this.mutableConfig;
        }
    }

    @Override
    public final UseCaseConfigBase getState() {
        switch (this.variant) {
            case 0:
                return new ImageAnalysisConfig(ImmutableOptions.from(this.mutableConfig));
            case 1:
                return new ImageCaptureConfig(ImmutableOptions.from(this.mutableConfig));
            case 2:
                return new PreviewConfig(ImmutableOptions.from(this.mutableConfig));
            default:
                return new VideoCaptureConfig(ImmutableOptions.from(this.mutableConfig));
        }
    }
}
