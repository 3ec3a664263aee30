/*
 * Holds audio restriction entries in a map alongside a lock object and a listener list, and
 * reports the highest code found among them. The constructor null-checks its three arguments,
 * builds a coroutine scope from the upstream job and the capabilities' context under a fixed name,
 * and creates the empty collections. Its last step queues a runnable holding this instance at
 * SCOPE priority.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioRestrictionController {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MultiAdapter dispatcher;
    public final Object lock;
    public final LinkedHashMap stateMap;
    public final CopyOnWriteArrayList listeners;

    // Returns the strongest restriction present in the state map, or null if none applies.
    public AudioRestriction currentState() {
        // Codes are tried in the order 3, 1, 0, and the first one present wins. containsValue
        // compares with equals, so a fresh instance matches any stored value equal to it.
        if (stateMap.containsValue(new AudioRestriction(3))) {
            return new AudioRestriction(3);
        }
        synchronized (lock) {}
        if (stateMap.containsValue(new AudioRestriction(1))) {
            return new AudioRestriction(1);
        }
        synchronized (lock) {}
        if (stateMap.containsValue(new AudioRestriction(0))) {
            return new AudioRestriction(0);
        }
        synchronized (lock) {}
        return null;
    }

    public AudioRestrictionController(
            CameraDevice2 capabilities,
            RunnableQueue restrictionQueue,
            kotlinx.coroutines.Job upstreamJob
    ) {
        // getClass() throws NullPointerException on a null argument, so these three calls act as
        // null checks.
        capabilities.getClass();
        restrictionQueue.getClass();
        upstreamJob.getClass();

        this.scope = MathUtil.createScope(EcuPulseUtils.withDispatcher(new NonRetryingErrorHandler(upstreamJob),
                EcuPulseUtils.withDispatcher(capabilities.context, new NamedCoroutineContext("CXCP-AudioRestrictionControllerImpl"))));
        this.dispatcher = new MultiAdapter(19);
        this.lock = new Object();
        this.stateMap = new LinkedHashMap();
        this.listeners = new CopyOnWriteArrayList();
        // Runs after every field is assigned, because the queued runnable receives this instance.
        restrictionQueue.enqueue(DispatchPriority.SCOPE, new DispatchRunnable(7, this));
    }
}
