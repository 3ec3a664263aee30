/*
 * An AutoCloseable base that holds a ThreadScope and a new SessionMetadataParser. close() only
 * null-checks the session through getClass. attachment starts as null.
 */
package unnamed;

public abstract class ScopedResource implements AutoCloseable {
    public final ThreadScope session;
    public final SessionMetadataParser tracker;
    public Object attachment;

    public ScopedResource(ThreadScope session, long sessionId) {
        this.session = session;
        this.tracker = new SessionMetadataParser();
    }

    @Override
    public final void close() {
        this.session.getClass();
    }
}
