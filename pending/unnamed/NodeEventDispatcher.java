/*
 * A Runnable that forwards one named event to ServiceLookup.handleEvent. The name is chosen by the
 * eventIndex fixed at construction. Indices 0 to 4 map to the names below in order, and any other
 * index sends "onPeerDisconnected".
 */
package unnamed;

public final class NodeEventDispatcher implements Runnable {
    public final int eventIndex;
    public final ServiceLookup target;

    public NodeEventDispatcher(ServiceLookup serviceLookup, Object payload, int eventIndex) {
        this.eventIndex = eventIndex;
        this.target = serviceLookup;
    }

    @Override
    public final void run() {
        switch (this.eventIndex) {
            case 0:
                this.target.handleEvent("onConnectedNodes");
                return;
            case 1:
                this.target.handleEvent("onConnectedCapabilityChanged");
                return;
            case 2:
                this.target.handleEvent("onNotificationReceived");
                return;
            case 3:
                this.target.handleEvent("onEntityUpdate");
                return;
            case 4:
                this.target.handleEvent("onPeerConnected");
                return;
            // Index 5 ends up here, and so does every out-of-range value, including negatives.
            default:
                this.target.handleEvent("onPeerDisconnected");
                return;
        }
    }
}
