/*
 * Boolean selection callback that writes the received value into the settings fragment's
 * SharedPreferences store. kind 0 writes the voice_commands_enabled key and any other kind writes
 * hardware_buttons_enabled, both committed with apply(). If the fragment's settingsRepo is still
 * null, it throws through Kotlin's uninitialized-property check instead of writing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PreferenceToggle implements ItemSelectionListener {
    public final VoiceControlsFragment settings;
    public final int kind;

    public PreferenceToggle(VoiceControlsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.settings = settingsFragment;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            default: {
                boolean enabled = (Boolean) object;
                SettingsStore repo = this.settings.settingsRepo;
                if (repo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                repo.prefs.edit().putBoolean("hardware_buttons_enabled", enabled).apply();
                return Unit.INSTANCE;
            }
            // Case 0 has no body, so it leaves the switch and reaches the voice command write
            // below.
            case 0: 
        }
        boolean enabled = (Boolean) object;
        SettingsStore repo = this.settings.settingsRepo;
        if (repo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repo");
            throw null;
        }
        repo.prefs.edit().putBoolean("voice_commands_enabled", enabled).apply();
        return Unit.INSTANCE;
    }
}
