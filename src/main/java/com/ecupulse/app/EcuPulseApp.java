package com.ecupulse.app;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.AppGlobals;
import unnamed.RuleEngine;

/**
 * The application: holds the app-wide services that the screens, the logging and alarm
 * services and the watch sync reach through {@code (EcuPulseApp) getApplication()}. Each service
 * is built on first use. (The rest of the service graph, built by ServiceFactory, comes in with
 * the classes it returns; see pending/com/ecupulse/app/EcuPulseApp.java.)
 */
public class EcuPulseApp extends Application {

    /** Read where the code reaches the application's companion; it selects nothing. */
    public static final int DEFAULT_MODE = 0;

    /** The alarm rule engine; it reads no settings of its own, so it is built without the settings store. */
    public final Lazy ruleEngine = LazyKt.lazy(() -> new RuleEngine(this, null));

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.appContext = this;
    }

    public final RuleEngine getRuleEngine() {
        return (RuleEngine) ruleEngine.getValue();
    }
}
