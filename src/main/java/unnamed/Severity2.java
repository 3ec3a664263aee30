/*
 * Three severity levels declared in order: OK, CAUTION, DANGER.
 */
package unnamed;

public enum Severity2 {
    OK,
    CAUTION,
    DANGER,
    ;

    Severity2() {
    }
}
