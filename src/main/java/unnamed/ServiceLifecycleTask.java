/*
 * Task for the alarm monitoring service; kind picks one of three actions. Kind 0 starts the
 * service in the foreground, kind 1 stops a running service, and any other kind marks monitoring
 * off and runs the stop handler. get returns the action's result, and run discards it.
 */
package unnamed;

import kotlin.Unit;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.ecupulse.app.alarms.AlarmMonitoringService;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceLifecycleTask implements ValueSupplier {
    public final int kind;
    public final AlarmServiceHost host;

    public ServiceLifecycleTask(AlarmServiceHost activityResults, int i) {
        this.kind = i;
        this.host = activityResults;
    }

    /** Runs the task (the trip recorder's stop listener calls it this way). */
    public final void run() {
        get();
    }

    @Override
    public final Object get() {
        boolean z = true;
        switch (kind) {
            case 0:
                AlarmServiceHost startHost = host;
                Context context = startHost.context;
                try {
                    // Any exception from the start call, such as the platform refusing a
                    // foreground start, is logged and returned as false rather than thrown.
                    context.startForegroundService(new Intent(context, AlarmMonitoringService.class));
                    return z;
                } catch (Exception e) {
                    ScheduledExecutorService executor = FileLogger.executor;
                    FileLogger.log(LogCategory.ALARM, "Alarm monitoring foreground start refused: " + e);
                    return false;
                }
            case 1:
                AlarmServiceHost stopHost = host;
                Service service = stopHost.service;
                if (service != null) {
                    // Flag 1 also removes the foreground notification. A null service makes this
                    // branch do nothing.
                    service.stopForeground(1);
                    service.stopSelf();
                }
                return Unit.INSTANCE;
            default:
                AlarmServiceHost resetHost = host;
                // Cleared before the handler runs, so the handler already sees monitoring as off.
                resetHost.monitoringActive = false;
                resetHost.stopHandler.handle();
                return Unit.INSTANCE;
        }
    }
}
