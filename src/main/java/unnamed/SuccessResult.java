/*
 * Result holding the active camera selection and the session token. equals compares both by
 * reference, and hashCode combines their hashes as token + 31 × camera, which agrees with that
 * comparison. hashCode needs both fields to be non-null.
 */
package unnamed;

public final class SuccessResult implements CameraResult {

    public final CameraSelection activeCamera;
    public final SessionToken token;

    public SuccessResult(CameraSelection activeCamera, SessionToken token) {
        this.activeCamera = activeCamera;
        this.token = token;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SuccessResult)) {
            return false;
        }
        SuccessResult that = (SuccessResult) other;
        return this.activeCamera == that.activeCamera && this.token == that.token;
    }

    @Override
    public final int hashCode() {
        return this.token.hashCode() + (this.activeCamera.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Prints under the name Success rather than the class name.
        return "Success(activeCamera=" + this.activeCamera + ", token=" + this.token + ")";
    }
}
