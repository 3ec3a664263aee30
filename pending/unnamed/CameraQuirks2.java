/*
 * Bundles a camera characteristics source with two output-size quirks taken from the registry that
 * TelemetryHub.getAll() returns, so code that needs all three can get them from one object built
 * in one step.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.compat.quirk.ExtraSupportedOutputSizeQuirk;

public final class CameraQuirks2 {
    public final ExcludedSupportedSizesQuirk excludedSizesQuirk;
    public final ExtraSupportedOutputSizeQuirk extraOutputSizeQuirk;
    /**
     * Stored exactly as passed in; the constructor does not check it or read from it.
     */
    public final CharacteristicsSource cameraInfo;

    public CameraQuirks2(CharacteristicsSource captureCameraInfoInternal) {
        this.cameraInfo = captureCameraInfoInternal;
        // Both quirks are looked up once at construction and kept for this object's lifetime.
        this.excludedSizesQuirk = (ExcludedSupportedSizesQuirk) TelemetryHub.getAll().findItemOfExactType(ExcludedSupportedSizesQuirk.class);
        this.extraOutputSizeQuirk = (ExtraSupportedOutputSizeQuirk) TelemetryHub.getAll().findItemOfExactType(ExtraSupportedOutputSizeQuirk.class);
    }
}
