package unnamed;

/**
 * Provides an instance on demand (a session, a camera, its extras).
 */
public interface SessionProvider {
    Object get();
}
