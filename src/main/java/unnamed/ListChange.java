/*
 * Three states for a list change: none, adding or removing.
 */
package unnamed;

public enum ListChange {
    NONE,
    ADDING,
    REMOVING
}
