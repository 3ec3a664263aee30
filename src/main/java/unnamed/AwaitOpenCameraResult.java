/*
 * Value pair of a camera device wrapper and a camera state holder. Equality, hashing and the text
 * form are all built from both fields, and either field may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AwaitOpenCameraResult {
    public final DeviceWrapper cameraDeviceWrapper;
    public final ConfigHolder androidCameraState;

    public AwaitOpenCameraResult(DeviceWrapper cameraDeviceWrapper, ConfigHolder androidCameraState) {
        this.cameraDeviceWrapper = cameraDeviceWrapper;
        this.androidCameraState = androidCameraState;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AwaitOpenCameraResult)) {
            return false;
        }
        AwaitOpenCameraResult other = (AwaitOpenCameraResult) object;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value.
        if (!Intrinsics.areEqual(cameraDeviceWrapper, other.cameraDeviceWrapper)) {
            return false;
        }
        if (!Intrinsics.areEqual(androidCameraState, other.androidCameraState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        DeviceWrapper cameraDeviceWrapper = this.cameraDeviceWrapper;
        // Combines the two field hashes as first * 31 + second, using 0 for a null. For example,
        // hashes 2 and 5 give 67.
        return (cameraDeviceWrapper == null ? 0 : cameraDeviceWrapper.hashCode()) * 31 +
                (androidCameraState != null ? androidCameraState.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AwaitOpenCameraResult(cameraDeviceWrapper=" + cameraDeviceWrapper + ", androidCameraState=" + androidCameraState + ")";
    }
}
