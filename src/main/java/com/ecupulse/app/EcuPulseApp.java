package com.ecupulse.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.AppGlobals;
import unnamed.BurnInRecorder;
import unnamed.ConnectionManager;
import unnamed.DispatchRunnable;
import unnamed.FileLogger;
import unnamed.OverlayConfigStore;
import unnamed.RuleEngine;
import unnamed.RunRecorder;
import unnamed.ServiceFactory;
import unnamed.SynchronizedLazy;
import unnamed.VideoIdle;
import unnamed.WearSyncHelper;
import unnamed.WotLogRecorder;

/**
 * The application: holds the app-wide services that the screens, the logging and alarm
 * services and the watch sync reach through {@code (EcuPulseApp) getApplication()}. Each service
 * is built on first use by a {@link ServiceFactory} of its kind.
 */
public class EcuPulseApp extends Application {

    /** Read where the code reaches the application's companion; it selects nothing. */
    public static final int DEFAULT_MODE = 0;

    /** Set once an activity of the app has started; the video recorder may bind the camera then. */
    public volatile boolean overlayStarted;

    /** The video recorder's state (idle/saved, recording, saving, failed). */
    public final MutableStateFlow sharedState = StateFlowKt.MutableStateFlow(VideoIdle.INSTANCE);
    public final MutableStateFlow recordingState = sharedState;
    public final MutableStateFlow sharedStateAlias = sharedState;

    public final SynchronizedLazy connection = lazy(0);
    public final SynchronizedLazy videoRecorder = lazy(1);
    public final SynchronizedLazy wearSyncService = lazy(2);
    public final SynchronizedLazy wearSyncHelper = wearSyncService;
    public final SynchronizedLazy seedingScheduler = lazy(4);
    public final SynchronizedLazy diagnosticsRecorder = lazy(5);
    public final SynchronizedLazy healthMonitor = lazy(6);
    public final SynchronizedLazy runRecorder = lazy(7);
    public final SynchronizedLazy pullEngine = lazy(10);
    /** The GoPro report and worker; GoPro support is off in this build, so both hold null. */
    public final SynchronizedLazy reportStore = lazy(8);
    public final SynchronizedLazy workerPool = lazy(9);
    public final SynchronizedLazy ruleEngine = lazy(11);

    private SynchronizedLazy lazy(int kind) {
        return new SynchronizedLazy(new ServiceFactory(this, kind));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.appContext = this;
        FileLogger.followDiagnosticMode(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
    }

    /** Notes the first start of one of the app's screens; the video recorder may bind the camera from then on. */
    private final class ForegroundTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            if (!overlayStarted) {
                overlayStarted = true;
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(28, EcuPulseApp.this));
            }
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
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public final ConnectionManager connectionManager() {
        return (ConnectionManager) connection.getValue();
    }

    public final ConnectionManager getSettingsStore() {
        return connectionManager();
    }

    public final ConnectionManager container() {
        return connectionManager();
    }

    public final ConnectionManager appContainer() {
        return connectionManager();
    }

    public final ConnectionManager getAppContainer() {
        return connectionManager();
    }

    public final ConnectionManager getConnectionManager() {
        return connectionManager();
    }

    public final WotLogRecorder getPullEngine() {
        return (WotLogRecorder) pullEngine.getValue();
    }

    /** The watch sync, which the WEAR OS setting starts and stops. */
    public final WearSyncHelper getSyncCoordinator() {
        return (WearSyncHelper) wearSyncHelper.getValue();
    }

    public final RuleEngine getRuleEngine() {
        return (RuleEngine) ruleEngine.getValue();
    }

    public final RunRecorder getAutoRecordController() {
        return (RunRecorder) runRecorder.getValue();
    }

    public final BurnInRecorder getVideoRecorder() {
        return (BurnInRecorder) videoRecorder.getValue();
    }

    public final BurnInRecorder getOverlayManager() {
        return getVideoRecorder();
    }

    /**
     * Marks a video recorder built before the app came to the front ready, and lets it bind the camera. With
     * "AUTO REC WITH PULL" on, the recorder is built here, so that it follows the pull engine from the start.
     */
    public final void startOverlayRecording() {
        if (videoRecorder.isInitialized() || new OverlayConfigStore(this).isAutoRecordEnabled()) {
            BurnInRecorder recorder = getVideoRecorder();
            recorder.ready = true;
            recorder.initCameraProvider();
        }
    }

    /** Frees the camera when the video page goes away and no recording is running. */
    public final void releaseVideoResources() {
        if (videoRecorder.isInitialized() && !getVideoRecorder().isRecording()) {
            getVideoRecorder().releaseCamera();
        }
    }

    /** Flushes the GoPro dispatcher before its services are built; with GoPro off nothing is queued. */
    public final void flushDispatcher() {
    }
}
