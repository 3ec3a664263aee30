package unnamed;

import com.ecupulse.app.wear.WearCommandListenerService;

import java.lang.ref.WeakReference;

/**
 * Reaches the watch listener service from the work it queued, without keeping a destroyed service
 * alive: find gives null once the service has gone.
 */
public final class ServiceLookup {
    private final WeakReference<WearCommandListenerService> service;

    public ServiceLookup(WearCommandListenerService service) {
        this.service = new WeakReference<>(service);
    }

    /** The service, or null when it was destroyed; caller names the callback asking, for the log. */
    public final WearCommandListenerService find(String caller) {
        WearCommandListenerService found = service.get();
        if (found == null) {
            FileLogger.log(LogCategory.WEAR, caller + ": listener service gone");
        }
        return found;
    }
}
