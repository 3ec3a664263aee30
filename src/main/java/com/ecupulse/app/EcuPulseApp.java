package com.ecupulse.app;

import android.app.Application;

/**
 * The application: holds the app-wide services that the screens, the logging and alarm
 * services and the watch sync reach through {@code (EcuPulseApp) getApplication()}.
 */
public class EcuPulseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
