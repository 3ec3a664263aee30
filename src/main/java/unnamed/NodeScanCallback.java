/*
 * Forwards every capability-change notice from the Wearable CapabilityClient to the tracker's
 * updateNodes, keeping no state of its own; the client delivers notices only once this listener is
 * registered with it.
 */
package unnamed;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;

/** Hands each change of a watch capability's nodes to the NodeReachabilityTracker. */
public final class NodeScanCallback implements CapabilityClient.OnCapabilityChangedListener {
    public final NodeReachabilityTracker tracker;

    public NodeScanCallback(NodeReachabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        this.tracker.updateNodes(capabilityInfo);
    }
}
