/*
 * Callback base where only apply must be implemented; advance and scale do nothing by default.
 */
package unnamed;

public abstract class Stepper {
    public void advance(int i) {}
    public void scale(int i, float f, int i2) {}

    public abstract void apply(int i);
}
