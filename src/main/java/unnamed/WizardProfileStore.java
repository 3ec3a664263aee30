package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the car setup wizard writes when it finishes: the staged threshold edits and the platform
 * under the car's threshold key, the alarm rules switched on or off, the car profile, and the
 * record that setup was done for the car (prefs car_setup, "setup_" + key, read back by
 * PrefsStore.loadSetup).
 */
public final class WizardProfileStore {
    public final SetupWizardFragment wizard;
    public final Context context;

    public WizardProfileStore(SetupWizardFragment wizard) {
        this.wizard = wizard;
        this.context = wizard.requireContext();
    }

    /** Commits the draft's threshold edits and platform, then the rule switches it holds. */
    public static void commitSettings(WizardProfileStore store, DynoSettings settings, String thresholdKey, RomThresholdProfile tune) {
        RomProfileStore profiles = store.wizard.getProfileRepository();
        for (Object o : settings.thresholds.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            profiles.setOverride(thresholdKey, (ThresholdKey) entry.getKey(), (Double) entry.getValue());
        }
        if (settings.platform != null) {
            profiles.setPlatform(thresholdKey, settings.platform);
        }
        if (settings.flags.isEmpty()) {
            return;
        }
        RuleStore rules = new RuleStore(store.context);
        rules.seedIfNeeded(tune);
        for (AlarmRule rule : rules.loadRules()) {
            Boolean enabled = (Boolean) settings.flags.get(rule.id);
            if (enabled != null && enabled.booleanValue() != rule.enabled) {
                rules.upsertRule(AlarmRule.copy(rule, null, null, enabled, null, null, null, null, null, false, false, 0.0, 4091));
            }
        }
    }

    /** Saves the car profile under its key with the current connection choice and makes it the active one. */
    public final void createProfile(String profileKey, String name) {
        ConnectionManager container = wizard.getAppContainer();
        container.profileStore.saveProfile(profileKey, name, container.settings.getConnectionSelection());
        container.profileStore.setActiveProfile(profileKey);
    }

    /** Records that setup was done for the car, with the ids it was done for. */
    public final void markSetupCompleted(String profileKey, String ecuId, String romId) {
        try {
            JSONObject record = new JSONObject().put("completedAtMs", System.currentTimeMillis()).put("wizardVersion", 1);
            if (ecuId != null) {
                record.put("ecuId", ecuId);
            }
            if (romId != null) {
                record.put("romId", romId);
            }
            SharedPreferences prefs = new PrefsStore(context, 1).prefs;
            prefs.edit().putString("setup_" + StringUtils.trim(profileKey), record.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
