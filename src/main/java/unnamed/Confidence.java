/*
 * Four confidence levels, declared from CONFIRMED through UNVERIFIED.
 */
package unnamed;

public enum Confidence {
    CONFIRMED,
    PROBABLE,
    INFERRED,
    UNVERIFIED
}
