package com.ecupulse.app.logging;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ecupulse.app.R;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Foreground service that keeps the process alive while a pull log is being recorded, and
 * listens to GPS while it runs so that timing screens can show whether a fix is held.
 * The recorder (WotLogRecorder) starts it with {@link #start(Application)} and stops it itself
 * under {@link #lock} by clearing {@link #instance}.
 */
public class LoggingForegroundService extends Service implements LocationListener {
    private static final String CHANNEL_ID = "pull_logging";
    private static final int NOTIFICATION_ID = 4101;
    /** A fix older than this no longer counts. */
    private static final long FIX_MAX_AGE_MS = 5_000L;

    /** Guards {@link #instance} and {@link #keepRunning} between the service and the recorder. */
    public static final Object lock = new Object();
    /** Cleared by the recorder when the recording stops; a late start then stops at once. */
    public static volatile boolean keepRunning;
    /** True while the service runs in the foreground. */
    public static final MutableStateFlow<Boolean> isRunning = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** Set when the platform refused to start the service in the foreground. */
    public static final MutableStateFlow<Boolean> startRefused = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** What the activity observes: true tells the user that background logging was blocked. */
    public static final MutableStateFlow<Boolean> state = startRefused;
    /** True while a recent GPS fix is held. */
    public static final MutableStateFlow<Boolean> gpsFix = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** The running service, or null. */
    public static volatile LoggingForegroundService instance;

    private long lastFixMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Clears the fix indicator once the last fix has aged out with no newer one. */
    private final Runnable fixExpiry = () -> gpsFix.setValue(Boolean.FALSE);

    /** Starts the service in the foreground for a recording. */
    public static void start(Application application) {
        synchronized (lock) {
            keepRunning = true;
        }
        Intent intent = new Intent(application, LoggingForegroundService.class);
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                application.startForegroundService(intent);
            } else {
                application.startService(intent);
            }
        } catch (Exception e) {
            // Android 12+ refuses a foreground start while the app is in the background.
            startRefused.setValue(Boolean.TRUE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
        startRefused.setValue(Boolean.FALSE);
        synchronized (lock) {
            if (!keepRunning) {
                // The recording ended before the service came up.
                stopForeground(STOP_FOREGROUND_REMOVE);
                stopSelf();
                return START_NOT_STICKY;
            }
            instance = this;
            isRunning.setValue(Boolean.TRUE);
        }
        startGps();
        return START_NOT_STICKY;
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Pull logging", NotificationManager.IMPORTANCE_LOW));
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.ic_tab_logs)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Recording pull log")
                .setOngoing(true)
                .build();
    }

    private void startGps() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 200L, 0f, this, Looper.getMainLooper());
        } catch (RuntimeException e) {
            // no GPS provider on this device
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lastFixMillis = System.currentTimeMillis();
        gpsFix.setValue(location.hasAccuracy() && lastFixMillis - location.getTime() <= FIX_MAX_AGE_MS);
        // No update comes when the signal is lost with the provider still on, so without a newer
        // fix this one is cleared once it has aged out.
        handler.removeCallbacks(fixExpiry);
        handler.postDelayed(fixExpiry, FIX_MAX_AGE_MS);
    }

    @Override
    public void onProviderDisabled(String provider) {
        gpsFix.setValue(Boolean.FALSE);
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onDestroy() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(this);
        }
        handler.removeCallbacks(fixExpiry);
        gpsFix.setValue(Boolean.FALSE);
        synchronized (lock) {
            if (instance == this) {
                instance = null;
                isRunning.setValue(Boolean.FALSE);
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
