package unnamed;

/**
 * A configured camera session graph.
 */
public interface CameraGraph {
}
