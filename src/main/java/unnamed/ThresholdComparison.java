/*
 * The two directions a threshold trigger can compare in: below or above.
 */
package unnamed;

public enum ThresholdComparison {
    LESS_THAN,
    GREATER_THAN;

    ThresholdComparison() {
    }
}
