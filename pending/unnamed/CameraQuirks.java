/*
 * Keeps a camera cropping quirk, found by exact class in the collection that TelemetryHub.getAll()
 * returns, in a final field for later reads.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

/**
 * Holds the ExtraCroppingQuirk looked up from TelemetryHub.all() once, at construction.
 */
public final class CameraQuirks {
    public final ExtraCroppingQuirk extraCroppingQuirk;

    public CameraQuirks(int i) {
        // Both branches run the same exact-type lookup, so every value of i gives the same field
        // value.
        if (i != 0) {
            EventHub eventHub = TelemetryHub.all;
            this.extraCroppingQuirk = (ExtraCroppingQuirk) TelemetryHub.getAll().findItemOfExactType(ExtraCroppingQuirk.class);
        } else {
            this.extraCroppingQuirk = (ExtraCroppingQuirk) TelemetryHub.getAll().findItemOfExactType(ExtraCroppingQuirk.class);
        }
    }
}
