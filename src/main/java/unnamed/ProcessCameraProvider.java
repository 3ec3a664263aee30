package unnamed;

/**
 * Stand-in for the process-wide camera provider. The device camera is not rebuilt here: binding
 * use cases fails with "no camera", which BurnInRecorder reports as CAMERA NOT AVAILABLE, and
 * unbinding has nothing to release. manager holds the provider's registry and its init future.
 */
public final class ProcessCameraProvider implements CameraProvider {
    public static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider(new ConnectionManager2());
    public final ConnectionManager2 manager;

    public ProcessCameraProvider(ConnectionManager2 manager) {
        this.manager = manager;
    }

    public final void bindUseCases(LifecycleOwnerImpl owner, CameraSelector selector, Endpoint... useCases) {
        throw new IllegalStateException("No camera available for lens facing " + selector.lensFacing);
    }

    public final void unbind(Endpoint... useCases) {
    }
}
