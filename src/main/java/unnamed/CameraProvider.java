package unnamed;

/**
 * The camera provider that use cases bind through. DEFAULT is the process-wide one, which
 * ValueConverter kind 8 hands out once the provider's start finished (BurnInRecorder keeps it as
 * its ProcessCameraProvider).
 */
public interface CameraProvider {

    ProcessCameraProvider DEFAULT = ProcessCameraProvider.INSTANCE;
}
