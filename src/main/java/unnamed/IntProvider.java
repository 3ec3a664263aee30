/*
 * Single-method interface for a source that supplies an int on demand.
 */
package unnamed;

public interface IntProvider {
    int provideInt();
}
