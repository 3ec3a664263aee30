package unnamed;

/**
 * Supplies, on first use, the camera that the torch is switched on.
 */
public final class TorchStateSource implements ValueSupplier {
    public final CameraContext camera;
    public final int kind;

    public TorchStateSource(CameraContext camera, int kind) {
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return camera;
    }
}
