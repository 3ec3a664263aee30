/*
 * Lists three interface kinds in order: NONE, CHIP and CDC.
 */
package unnamed;

public enum InterfaceKind {
    NONE,
    CHIP,
    CDC
}
