/*
 * A three-step health rating, ordered GOOD, WARN, BAD.
 */
package unnamed;

public enum HealthLevel {
    GOOD,
    WARN,
    BAD;

    HealthLevel() {
    }
}
