package unnamed;

/**
 * The pixel size of an output surface.
 */
public final class SurfaceSize {
    public final int width;
    public final int height;

    public SurfaceSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
