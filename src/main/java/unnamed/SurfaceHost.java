package unnamed;

/**
 * Owns the surfaces it hands out; counts those still open and is told when one is released.
 */
public abstract class SurfaceHost {
    public int openSurfaces;

    public abstract void onSurfaceReleased();
}
