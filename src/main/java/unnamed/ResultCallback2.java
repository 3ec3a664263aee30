/*
 * Receives a result value together with its accompanying flags.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(Object value, SparseFlags flags);
}
