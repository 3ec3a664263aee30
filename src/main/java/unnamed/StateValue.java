package unnamed;

/**
 * What a use case builder builds.
 */
public interface StateValue {
}
