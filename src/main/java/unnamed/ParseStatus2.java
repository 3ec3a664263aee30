/*
 * Three parse outcomes, in order: OK, TRUNCATED and GARBAGE.
 */
package unnamed;

public enum ParseStatus2 {
    OK,
    TRUNCATED,
    GARBAGE
}
