package unnamed;

import android.view.KeyEvent;

import com.ecupulse.app.EcuPulseApp;

/**
 * Hardware-button control: with "hardware_buttons_enabled" on (the voice and button settings, SettingsStore
 * kind 0; on by default), holding VOL-UP starts or stops the log, VOL-DOWN drops a marker and MEDIA NEXT turns
 * the dash page, through the same command handler as the watch and the voice commands. A short VOL-UP press
 * still raises the volume. Other keys, and every key while the setting is off, go on to the platform.
 * MainActivity hands it each key event.
 */
public final class HardwareButtonHandler implements KeyEventHandler {
    public final EcuPulseApp app;

    public HardwareButtonHandler(EcuPulseApp app) {
        this.app = app;
    }

    private boolean enabled() {
        return new SettingsStore(app, 0).prefs.getBoolean("hardware_buttons_enabled", true);
    }

    private CarCommandHandler actions() {
        return (CarCommandHandler) app.seedingScheduler.getValue();
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (code != KeyEvent.KEYCODE_VOLUME_UP && code != KeyEvent.KEYCODE_VOLUME_DOWN && code != KeyEvent.KEYCODE_MEDIA_NEXT) {
            return false;
        }
        if (!enabled()) {
            return false;
        }
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (code) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (!down) {
                    return false;
                }
                if (event.getRepeatCount() == 0) {
                    // The first press changes the volume; holding it on toggles the log once.
                    event.startTracking();
                    return false;
                }
                if ((event.getFlags() & KeyEvent.FLAG_LONG_PRESS) != 0) {
                    actions().log("button");
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (down && event.getRepeatCount() == 0) {
                    actions().mark("button");
                }
                return true;
            default:
                if (down && event.getRepeatCount() == 0) {
                    CarCommandHandler.nextPage();
                }
                return true;
        }
    }
}
