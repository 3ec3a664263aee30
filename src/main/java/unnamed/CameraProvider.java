package unnamed;

/** The process-wide camera provider that use cases bind through (ValueConverter kind 8 hands it out). */
public final class CameraProvider {

    public static final CameraProvider DEFAULT = new CameraProvider();

    private CameraProvider() {
    }
}
