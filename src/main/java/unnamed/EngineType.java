/*
 * Four engine categories, with UNKNOWN alongside the three named families.
 */
package unnamed;

public enum EngineType {
    EJ_TURBO,
    FA_DIT,
    NA,
    UNKNOWN;

    EngineType() {
    }
}
