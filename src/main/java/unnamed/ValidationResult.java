/*
 * Three outcomes: accepted, refused and silent.
 */
package unnamed;

public enum ValidationResult {
    ACCEPTED,
    REFUSED,
    SILENT
}
