package unnamed;

/**
 * Provides the surface a preview use case draws into, when the camera asks for one.
 */
public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
