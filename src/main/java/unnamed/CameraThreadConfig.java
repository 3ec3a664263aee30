/*
 * Immutable pair of the executor and the scheduler Handler, both required non-null at
 * construction. Equality and hashing use both fields, so two configs match only when both equals
 * calls agree.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadConfig {
    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    public CameraThreadConfig(Executor cameraExecutor, Handler schedulerHandler) {
        if (cameraExecutor == null) {
            // If failNull returns instead of throwing, the following throw null still raises a
            // NullPointerException, so no half-built config escapes.
            NullChecks.failNull("Null cameraExecutor");
            throw null;
        }
        this.cameraExecutor = cameraExecutor;
        if (schedulerHandler == null) {
            NullChecks.failNull("Null schedulerHandler");
            throw null;
        }
        this.schedulerHandler = schedulerHandler;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CameraThreadConfig)) {
            return false;
        }
        CameraThreadConfig other = (CameraThreadConfig) obj;
        return this.cameraExecutor.equals(other.cameraExecutor) && this.schedulerHandler.equals(other.schedulerHandler);
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with the odd multiplier 1000003, so swapping the executor and
        // handler generally yields a different hash.
        int hashCode = (this.cameraExecutor.hashCode() ^ 1000003) * 1000003;
        return this.schedulerHandler.hashCode() ^ hashCode;
    }

    @Override
    public final String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }
}
