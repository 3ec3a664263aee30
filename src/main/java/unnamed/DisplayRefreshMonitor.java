/*
 * Abstract base for display frame timing that keeps the Choreographer and DisplayManager given at
 * construction, plus two volatile frame timestamps that both start at Long.MIN_VALUE + 1. It
 * ignores displays being added or removed and leaves onFrame and onDisplayChanged to subclasses.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class DisplayRefreshMonitor implements DisplayManager.DisplayListener {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    public volatile long lastFrameTimeNanos;
    public volatile long previousFrameTimeNanos;

    public DisplayRefreshMonitor(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        this.lastFrameTimeNanos = -9223372036854775807L;
        this.previousFrameTimeNanos = -9223372036854775807L;
    }

    public abstract void onFrame();

    public abstract void onDisplayChanged();

    @Override
    public final void onDisplayAdded(int displayId) {
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
    }

}
