/*
 * Pairs an ObserverRegistry with a list of requests that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingRequests {
    public final ObserverRegistry registry;
    public final ArrayList requests;

    public PendingRequests(ObserverRegistry observerRegistry) {
        this.registry = observerRegistry;
        this.requests = new ArrayList();
    }

    /** The waiters parked on these requests. */
    public final ArrayList getWaiters() {
        // Returns the live list itself, so changes made by callers show up in requests.
        return requests;
    }
}
