package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import com.ecupulse.app.alarms.AlarmMonitoringService;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

/**
 * Holds the alarm monitoring foreground service while monitoring is enabled and the host is active.
 * It is registered for the activity callbacks, which SuspendTask kind 0 removes again. ServiceLifecycleTask
 * starts and stops the service for it; AlarmFeeds applies the enabled flag; SuspendTask kind 0
 * tears it down.
 */
public final class AlarmServiceHost implements Application.ActivityLifecycleCallbacks {
    /** Called when monitoring is reset. */
    public interface StopHandler {
        void handle();
    }

    public final Application context;
    public final List<Runnable> callbacks = new ArrayList<>();
    public StopHandler stopHandler = () -> { };
    public Service service;
    public Job job;
    public boolean active = true;
    public boolean enabled;
    public boolean monitoringActive;

    public AlarmServiceHost(Application context) {
        this.context = context;
        context.registerActivityLifecycleCallbacks(this);
    }

    /** Starts the monitoring service when monitoring is enabled, and stops it when it is not. */
    public final void applyState() {
        boolean want = active && enabled;
        if (want == monitoringActive) {
            return;
        }
        if (want) {
            monitoringActive = Boolean.TRUE.equals(new ServiceLifecycleTask(this, 0).get());
        } else {
            monitoringActive = false;
            context.stopService(new Intent(context, AlarmMonitoringService.class));
        }
        for (Runnable callback : new ArrayList<>(callbacks)) {
            callback.run();
        }
    }

    /** Stops the service when the host is torn down. */
    public final void release() {
        if (monitoringActive) {
            new ServiceLifecycleTask(this, 1).get();
            monitoringActive = false;
        }
        service = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
