/*
 * Two-level priority enum whose constants are HIGH and MEDIUM, in that order.
 */
package unnamed;

public enum Priority {
    HIGH,
    MEDIUM
}
