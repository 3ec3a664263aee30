/*
 * Releases the semaphore once a PixelCopy request finishes, whatever its result code, so a thread
 * waiting on that semaphore can go on.
 */
package unnamed;

import android.view.PixelCopy;

import java.util.concurrent.Semaphore;

public final class PixelCopyReleaser implements PixelCopy.OnPixelCopyFinishedListener {
    public final Semaphore done;

    public PixelCopyReleaser(Semaphore done) {
        this.done = done;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        this.done.release();
    }
}
