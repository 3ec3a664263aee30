/*
 * Two shared DimensionSpecs constants, built from ids 28 and 29.
 */
package unnamed;

public final class DimensionTokens {
    public static final DimensionSpecs compactSpacing = new DimensionSpecs(28);
    public static final DimensionSpecs regularSpacing = new DimensionSpecs(29);
}
