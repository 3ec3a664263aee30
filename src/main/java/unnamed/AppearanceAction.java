package unnamed;

import android.view.View;

import kotlin.Unit;

import com.ecupulse.app.MainActivity;

/**
 * The Appearance screen's settings: kind 0 takes the picked lighting segment (saved as
 * "lighting_override"; a pinned mode is applied at once, AUTO hands the palette back to MainActivity's light
 * sensor), any other kind the keep-screen-on switch (the app's window follows it).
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
            if (fragment.getActivity() instanceof MainActivity) {
                // AUTO (null) lets the light sensor switch the palette again.
                ((MainActivity) fragment.getActivity()).lightListener.dayNightState = pinned;
            }
            FileLogger.log(LogCategory.UI, "appearance lighting " + mode.key);
        } else {
            boolean keepOn = ((Boolean) value).booleanValue();
            store.prefs.edit().putBoolean("keep_screen_on", keepOn).apply();
            View view = fragment.getView();
            if (view != null) {
                view.setKeepScreenOn(keepOn);
            }
            if (fragment.getActivity() != null) {
                fragment.getActivity().getWindow().getDecorView().setKeepScreenOn(keepOn);
            }
        }
        return Unit.INSTANCE;
    }
}
