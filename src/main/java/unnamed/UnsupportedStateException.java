/*
 * Checked exception with no members of its own; callers must declare or catch it.
 */
package unnamed;

public final class UnsupportedStateException extends Exception {}
