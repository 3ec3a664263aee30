package unnamed;

/**
 * Wraps one configured platform capture session.
 */
public interface SessionWrapper {
}
