/*
 * Enumerates nine data channels; ordinals follow declaration order, BOOST first and RPM last.
 */
package unnamed;

public enum DataChannel {
    BOOST,
    AFR,
    FBKC,
    FLKC,
    DAM,
    IAT,
    DUTY,
    COOLANT,
    RPM
}
