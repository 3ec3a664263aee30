/*
 * Callback variant that receives the throwable of a failed operation.
 */
package unnamed;

public interface ErrorCallback extends Callback {
    void onError(Throwable exception);
}
