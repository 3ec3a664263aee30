/*
 * Holds one CameraSessionCreator in a final public field.
 */
package unnamed;

public final class SourceHolder {
    public final CameraSessionCreator source;

    public SourceHolder(CameraSessionCreator source) {
        this.source = source;
    }
}
