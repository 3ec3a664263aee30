/*
 * AbstractViewDelegate over a ViewHost, plus one shared static SessionMetadataParser named
 * DEFAULT.
 */
package unnamed;

public final class ViewDelegate extends AbstractViewDelegate {

    public ViewDelegate(final ViewHost view) {
        super(view);
    }

    public static final SessionMetadataParser DEFAULT = new SessionMetadataParser();
}
