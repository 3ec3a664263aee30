/*
 * Holds one shared default ValueTag, built with the value 2.
 */
package unnamed;

public abstract class PerformanceConstants {
    public static final ValueTag DEFAULT = new ValueTag(2);
}
