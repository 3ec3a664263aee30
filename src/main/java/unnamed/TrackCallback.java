package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

/**
 * Receives a lifecycle event together with the owner that emitted it.
 */
public interface TrackCallback extends LifecycleListener {
    void onEventReceived(LifecycleOwner lifeCycle, Lifecycle.Event event);
}
