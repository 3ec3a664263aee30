/*
 * Holds one process-wide ForwarderOwner, created when the class first loads.
 */
package unnamed;

public abstract class SharedInstances {
    public static final ForwarderOwner instance = new ForwarderOwner();
}
