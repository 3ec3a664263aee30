package unnamed;

/**
 * A camera component handed to the camera wiring (MetricProcessor).
 */
public interface MetricProcessor {
}
