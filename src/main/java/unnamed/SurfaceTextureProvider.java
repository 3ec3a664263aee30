package unnamed;

/** Supplies a Surface for a request by backing it with a SurfaceTexture. */
public interface SurfaceTextureProvider {
    void attachSurfaceTexture(SurfaceSizeRequest request);
}
