/*
 * Base class whose isActive and canHandle answer false unless a subclass overrides them.
 */
package unnamed;

public abstract class Selector {
    public boolean isActive() {
        return false;
    }

    public boolean canHandle(int[] types) {
        return false;
    }
}
