/*
 * Three values, INACTIVE, ACTIVE and LATCHED, with ordinals 0 to 2.
 */
package unnamed;

public enum TriggerState {
    INACTIVE, ACTIVE, LATCHED;
}
