package unnamed;

/**
 * The preview use case: once bound to a camera it asks its surface provider for the surface the
 * camera draws the preview into.
 */
public class PreviewUseCase extends Endpoint {
    /** Keep only the latest frame. */
    public static final int DEFAULT_BACKPRESSURE_STRATEGY = 0;

    public int backpressureStrategy;
    public SurfaceProvider surfaceProvider;

    public PreviewUseCase(UseCaseConfigBase config) {
        super(config);
    }

    /** A null provider detaches the preview from its view. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }
}
