/*
 * Immutable holder of the last camera error, which may be null. It is compared and hashed by that
 * error alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CameraErrorState implements CameraErrorSupertype {
    public final CameraError lastCameraError;

    public CameraErrorState(CameraError cameraError) {
        this.lastCameraError = cameraError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraErrorState)) {
            return false;
        }
        CameraErrorState cameraErrorState = (CameraErrorState) obj;
        // areEqual is null-safe, so two states that both hold null are equal.
        if (Intrinsics.areEqual(this.lastCameraError, cameraErrorState.lastCameraError)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        CameraError cameraError = this.lastCameraError;
        if (cameraError == null) {
            return 0;
        }
        // Hashes the error's numeric value, and gives 0 for a null error, matching the null case
        // in equals.
        return Integer.hashCode(cameraError.value);
    }

    @Override
    public final String toString() {
        return "Error(lastCameraError=" + this.lastCameraError + ")";
    }
}
