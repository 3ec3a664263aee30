package unnamed;

import android.view.View;

import kotlin.Unit;

/**
 * The Appearance screen's settings: kind 0 takes the picked lighting segment (saved as
 * "lighting_override"; a pinned mode is applied at once), any other kind the keep-screen-on switch.
 */
public final class AppearanceAction implements ItemSelectionListener {
    public final AppearanceFragment fragment;
    public final int kind;

    public AppearanceAction(AppearanceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        SettingsStore store = fragment.repo;
        if (kind == 0) {
            LightingMode mode = LightingMode.entries.get(((Integer) value).intValue());
            store.prefs.edit().putString("lighting_override", mode.key).apply();
            ThemeMode pinned = mode.toThemeMode();
            if (pinned != null) {
                ThemeHolder.applyMode(pinned);
            }
            FileLogger.log(LogCategory.UI, "appearance lighting " + mode.key);
        } else {
            boolean keepOn = ((Boolean) value).booleanValue();
            store.prefs.edit().putBoolean("keep_screen_on", keepOn).apply();
            View view = fragment.getView();
            if (view != null) {
                view.setKeepScreenOn(keepOn);
            }
        }
        return Unit.INSTANCE;
    }
}
