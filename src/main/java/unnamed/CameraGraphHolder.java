/*
 * Keeps a CameraGraph that is assigned after construction, alongside its owning CameraState.
 * getCameraGraph throws an uninitialized-property exception if the graph is read before it is
 * assigned.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CameraGraphHolder {
    public CameraGraph cameraGraph;
    public final CameraState owner;

    public CameraGraphHolder(CameraState owner) {
        this.owner = owner;
    }

    public final CameraGraph getCameraGraph() {
        CameraGraph cameraGraph = this.cameraGraph;
        if (cameraGraph == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameraGraph");
            throw null;
        }
        return cameraGraph;
    }
}
