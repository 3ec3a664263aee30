/*
 * A Stepper whose three overrides ignore their arguments and do nothing.
 */
package unnamed;

public final class NoOpCallback extends Stepper {
    @Override
    public final void advance(int x) {
    }
    @Override
    public final void scale(int x, float y, int z) {
    }
    @Override
    public final void apply(int x) {
    }
}
