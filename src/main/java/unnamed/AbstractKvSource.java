/*
 * Abstract base with no members of its own, for KeyValueSource implementations.
 */
package unnamed;

public abstract class AbstractKvSource implements KeyValueSource {
}
