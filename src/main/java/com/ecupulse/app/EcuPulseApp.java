package com.ecupulse.app;

import android.app.Application;

import unnamed.AppGlobals;

/**
 * The application: holds the app-wide services that the screens, the logging and alarm
 * services and the watch sync reach through {@code (EcuPulseApp) getApplication()}.
 */
public class EcuPulseApp extends Application {

    /** Read where the code reaches the application's companion; it selects nothing. */
    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.appContext = this;
    }
}
