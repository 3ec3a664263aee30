/*
 * Lists the three failure outcomes a read can report.
 */
package unnamed;

public enum ReadError {
  TRUNCATED,
  SIZE_REFUSED,
  AMBIGUOUS;

  ReadError() {
  }
}
