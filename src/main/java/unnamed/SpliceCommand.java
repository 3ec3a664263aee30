/*
 * Abstract base for splice commands; toString reports the concrete subclass's simple name.
 */
package unnamed;

public abstract class SpliceCommand implements CacheKey {
  @Override public String toString() {
    return "SCTE-35 splice command: type=" + getClass().getSimpleName();
  }
}
