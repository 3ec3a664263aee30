package unnamed;

/**
 * The action that applies a camera feature to a session.
 */
public interface FeatureAction extends ActionHandle {
}
