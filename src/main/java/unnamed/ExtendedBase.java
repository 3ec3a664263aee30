/*
 * Abstract ActionViewTarget base whose BaseContext parent gets two null arguments.
 */
package unnamed;

public abstract class ExtendedBase extends BaseContext implements ActionViewTarget {
    protected ExtendedBase() {
        super(null, null);
    }
}
