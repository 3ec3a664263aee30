/*
 * Gathers the application object and a settings store built on the application context, so callers
 * that only have a Context can reach both. The context's application must be an EcuPulseApp, or
 * the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.ecupulse.app.EcuPulseApp;

import java.util.Objects;

public final class AppServices {
    public final EcuPulseApp app;
    public final SettingsStore prefs;
    /**
     * Not assigned by the constructor, so it stays 0 until a caller sets it.
     */
    public long timestamp;

    public AppServices(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.app = (EcuPulseApp) applicationContext;
        this.prefs = new SettingsStore(Objects.requireNonNull(context.getApplicationContext()), 0);
    }
}
