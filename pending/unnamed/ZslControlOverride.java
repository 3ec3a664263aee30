/*
 * Singleton camera override for image-capture configs. After the base override runs, it builds a
 * fresh option set. When ImageCapturePixelHDRPlusQuirk is present and the config holds a capture
 * mode, it adds a CONTROL_ENABLE_ZSL request option chosen from that mode. The option set goes to
 * the runner as Parameters. Any other config type is passed to Preconditions.throwIllegalArgument.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.camera2.compat.quirk.ImageCapturePixelHDRPlusQuirk;

public final class ZslControlOverride extends CameraOverride
{

    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final ZslControlOverride INSTANCE = new ZslControlOverride();

    @Override
    public final void applyConfig(final UseCaseOptions config, final ProcedureRunner runner) {
        super.applyConfig(config, runner);
        if (config instanceof ImageCaptureConfig) {
            // Mutable builder that is filled below and then frozen by ImmutableOptions.from before
            // it is handed on.
            final MutableOptions configBuilder = MutableOptions.create();
            final ReadableConfig imageCaptureConfig = (ImageCaptureConfig) config;
            // Only devices with the Pixel HDR+ quirk get an explicit ZSL setting.
            if ((ImageCapturePixelHDRPlusQuirk) TelemetryHub.getAll().findItemOfExactType(ImageCapturePixelHDRPlusQuirk.class) != null) {
                final OptionKey captureModeOption = ImageCaptureConfig.CAPTURE_MODE;
                // A config with no capture mode gets no ZSL option at all.
                if (imageCaptureConfig.containsOption(captureModeOption)) {
                    final int captureMode = (Integer) imageCaptureConfig.retrieveOption(captureModeOption);
                    // Mode 0 turns ZSL on, mode 1 turns it off, other modes leave it unset.
                    if (captureMode != 0) {
                        if (captureMode == 1) {
                            final CaptureRequest.Key<Boolean> controlEnableZsl = CaptureRequest.CONTROL_ENABLE_ZSL;
                            configBuilder.insert(MathUtil.captureRequestOption(controlEnableZsl), Boolean.FALSE);
                        }
                    } else {
                        final CaptureRequest.Key<Boolean> controlEnableZsl = CaptureRequest.CONTROL_ENABLE_ZSL;
                        configBuilder.insert(MathUtil.captureRequestOption(controlEnableZsl), Boolean.TRUE);
                    }
                }
            }
            // Runs for every image-capture config, so the runner can receive an empty option set,
            // for example when the quirk is absent.
            runner.addOptions(new Parameters(ImmutableOptions.from(configBuilder)));
            return;
        }
        // Reached only when the config is not an ImageCaptureConfig.
        Preconditions.throwIllegalArgument("config is not ImageCaptureConfig");
    }
}
