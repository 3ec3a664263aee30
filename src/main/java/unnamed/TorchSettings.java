package unnamed;

/**
 * A camera component handed to the camera wiring (TorchSettings).
 */
public interface TorchSettings {
}
