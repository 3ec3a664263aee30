/*
 * Callbacks reporting progress as a written count, then completion.
 */
package unnamed;

public interface StatusListener {
    void onProgress(int written);

    void onFinished();
}
