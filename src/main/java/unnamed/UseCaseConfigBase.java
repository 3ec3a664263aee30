/*
 * Declares the option keys that every use case config shares, plus default getters that read them
 * through retrieveOption. The two stabilization getters pass a fallback, while getCaptureType
 * passes none.
 */
package unnamed;

/**
 * The finished configuration of a use case, with the options every use case shares.
 */
public interface UseCaseConfigBase extends StateValue, UseCaseOptions, CharacteristicsReader {
    OptionKey CAPTURE_TYPE = new OptionKey("camerax.core.useCase.captureType", CaptureType.class, null);
    OptionKey OUTPUT_SPEC = new OptionKey("camerax.core.useCase.outputSpec", Object.class, null);
    /** Stabilization modes: 0 unspecified, 1 off, 2 on. */
    OptionKey VIDEO_STABILIZATION_MODE = new OptionKey("camerax.core.useCase.videoStabilizationMode", Integer.class, null);
    OptionKey PREVIEW_STABILIZATION_MODE = new OptionKey("camerax.core.useCase.previewStabilizationMode", Integer.class, null);

    default CaptureType getCaptureType() {
        return (CaptureType) retrieveOption(CAPTURE_TYPE);
    }

    default int getVideoMode() {
        // Passes 0 as the fallback, which is the unspecified mode in the stabilization list above;
        // the same holds for the preview mode.
        return (Integer) retrieveOption(VIDEO_STABILIZATION_MODE, 0);
    }

    default int getPreviewMode() {
        return (Integer) retrieveOption(PREVIEW_STABILIZATION_MODE, 0);
    }
}
