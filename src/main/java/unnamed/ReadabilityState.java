/*
 * Lists three readability outcomes: readable, unreadable and inconclusive.
 */
package unnamed;

public enum ReadabilityState {
    READABLE,
    UNREADABLE,
    INCONCLUSIVE
}
