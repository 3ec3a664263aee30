/*
 * Mutable holder for one Callback reference, null until assigned, that other code can read or
 * replace later.
 */
package unnamed;

public final class TargetHolder {
    public Callback target;
}
