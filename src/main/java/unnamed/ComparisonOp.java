/*
 * Two comparison directions, greater-than and less-than, with no other state.
 */
package unnamed;

public enum ComparisonOp {
    GREATER_THAN,
    LESS_THAN;

    ComparisonOp() {
    }
}
