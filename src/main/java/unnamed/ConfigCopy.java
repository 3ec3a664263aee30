/*
 * A PathHolder subclass with no state of its own; the second constructor forwards an existing
 * PathHolder to super.
 */
package unnamed;

public final class ConfigCopy extends PathHolder {
    public ConfigCopy() {
    }

    public ConfigCopy(final PathHolder pathHolder) {
        super(pathHolder);
    }
}
