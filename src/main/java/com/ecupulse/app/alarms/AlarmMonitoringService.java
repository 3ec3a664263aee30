/*
 * Promotes itself to the foreground on every start command and starts the rule engine only on the
 * first one, with the static isRunning flow recording that the engine is up. onDestroy stops the
 * engine only when that flag shows it was started, so start and stop stay paired across repeated
 * start commands. START_STICKY asks the system to recreate the service after a kill, and the fresh
 * start command then starts the engine again.
 */
package com.ecupulse.app.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.RuleEngine;

/**
 * Foreground service that keeps alarm monitoring alive while the app is in the background: it starts the
 * rule engine (EcuPulseApp.getRuleEngine()) when it comes up and stops it when it goes. Started by
 * ServiceLifecycleTask with startForegroundService.
 */
public class AlarmMonitoringService extends Service {
    private static final String CHANNEL_ID = "alarm_monitoring";
    private static final int NOTIFICATION_ID = 4102;

    /** True while the service runs in the foreground. */
    public static final MutableStateFlow<Boolean> isRunning = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From API 29 the overload that takes a foreground service type is used; older versions
        // get the plain two-argument call.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        // onStartCommand runs again for each start request, so this flag keeps a second request
        // from starting the engine twice.
        if (!isRunning.getValue()) {
            engine().start();
            isRunning.setValue(Boolean.TRUE);
        }
        // When the system recreates a sticky service the intent can be null, which does not matter
        // here because the intent is never read.
        return START_STICKY;
    }

    private RuleEngine engine() {
        // The cast requires the application object to be EcuPulseApp; the engine is owned there,
        // not by the service.
        return ((EcuPulseApp) getApplication()).getRuleEngine();
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Creating a channel whose id already exists does not add a second one, so rebuilding
            // the notification on each start is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Alarm monitoring", NotificationManager.IMPORTANCE_LOW));
        }
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tab_dash)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Monitoring alarms")
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // A stop is sent only if this process started the engine, matching the guard in
        // onStartCommand.
        if (isRunning.getValue()) {
            engine().stop();
            isRunning.setValue(Boolean.FALSE);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
