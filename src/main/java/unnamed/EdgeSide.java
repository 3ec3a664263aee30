/*
 * Names the two edges, left and top, that other code can choose between.
 */
package unnamed;

public enum EdgeSide {
    LEFT,
    TOP
}
