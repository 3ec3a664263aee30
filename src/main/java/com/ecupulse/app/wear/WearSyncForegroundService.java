package com.ecupulse.app.wear;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.ecupulse.app.R;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Foreground service that keeps the process, and with it the watch sync (WearSyncHelper), alive while the app
 * is in the background. The helper starts it (WearServiceToggle kind 1, SyncUtils.startWearService) and stops
 * it (WearSyncHelper.stop()).
 */
public class WearSyncForegroundService extends Service {
    private static final String CHANNEL_ID = "wear_sync";
    private static final int NOTIFICATION_ID = 4103;

    /** True while the service runs in the foreground. */
    public static final MutableStateFlow<Boolean> RUNNING = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final MutableStateFlow<Boolean> runningState = RUNNING;
    /** Set when the platform refused to start the service in the foreground. */
    public static final MutableStateFlow<Boolean> startRefused = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** What the activity observes: true tells the user that background watch sync was blocked. */
    public static final MutableStateFlow<Boolean> state = startRefused;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        startRefused.setValue(Boolean.FALSE);
        RUNNING.setValue(Boolean.TRUE);
        return START_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Watch sync", NotificationManager.IMPORTANCE_LOW));
        }
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tab_dash)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Syncing to watch")
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        RUNNING.setValue(Boolean.FALSE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
