package unnamed;

/**
 * A camera component handed to the camera wiring (SettingsRepository).
 */
public interface SettingsRepository {
}
