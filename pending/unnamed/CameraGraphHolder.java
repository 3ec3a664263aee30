package unnamed;

public final class CameraGraphHolder {
    public CameraGraph cameraGraph;
    public final CameraState owner;

    public CameraGraphHolder(CameraState owner) {
        this.owner = owner;
    }

    /**
     * Fails with an uninitialized error, rather than returning null, when cameraGraph was never
     * assigned.
     */
    public final CameraGraph getCameraGraph() {
        CameraGraph cameraGraph = this.cameraGraph;
        if (cameraGraph == null) {
            Checks.throwUninitialized("cameraGraph");
            throw null;
        }
        return cameraGraph;
    }
}
