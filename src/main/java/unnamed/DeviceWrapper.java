package unnamed;

/**
 * Wraps an opened camera device.
 */
public interface DeviceWrapper {
}
