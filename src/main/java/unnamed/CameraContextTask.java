package unnamed;

/**
 * Supplies, on first use, the camera context the UI updater works on.
 */
public final class CameraContextTask implements ValueSupplier {
    public final CameraContext camera;
    public final int kind;

    public CameraContextTask(CameraContext camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return camera;
    }
}
