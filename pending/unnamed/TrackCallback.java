package unnamed;

/**
 * Receives a lifecycle event together with the owner that emitted it.
 */
public interface TrackCallback extends LifecycleListener {
    void onEventReceived(LifecycleOwner lifeCycle, LifecycleEvent event);
}
