package unnamed;

/** Chooses the camera a use case binds to by its lens facing (1 = back). */
public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;
    /** The back camera. */
    public static final CameraSelector DEFAULT_SELECTOR = new CameraSelector(LENS_FACING_BACK);
    public final int lensFacing;

    public CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
