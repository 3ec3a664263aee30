/*
 * A task to run that may fail with the checked TaskException.
 */
package unnamed;

public interface ThrowingRunnable {
    void run() throws TaskException;
}
