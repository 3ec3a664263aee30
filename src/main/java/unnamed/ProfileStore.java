package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The saved cars ("car_profiles" preferences): each profile is keyed by the car's VIN or ECU id
 * (or a "manual_" key before the car was seen), with its name and connection selection; one key
 * is the active profile ("active_ecu_id"). Profiles keep the order they were first saved in.
 */
public final class ProfileStore {
    private static final String PROFILES = "profiles_json";
    private static final String ACTIVE = "active_ecu_id";

    public final SharedPreferences prefs;

    public ProfileStore(Context context, int kind) {
        this.prefs = context.getApplicationContext().getSharedPreferences("car_profiles", Context.MODE_PRIVATE);
    }

    private JSONObject profiles() {
        String json = prefs.getString(PROFILES, null);
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                // Unreadable JSON counts as no profiles.
            }
        }
        return new JSONObject();
    }

    private static ProfileMeta toMeta(String key, JSONObject entry) {
        JSONObject selection = entry.optJSONObject("selection");
        return new ProfileMeta(key, entry.optString("name", key),
                selection != null ? ConnectionPrefsCodec.parse(selection.toString()) : null);
    }

    public final synchronized boolean hasProfile(String key) {
        return profiles().has(key);
    }

    public final synchronized ProfileMeta getProfile(String key) {
        JSONObject entry = profiles().optJSONObject(key);
        return entry != null ? toMeta(key, entry) : null;
    }

    public final String getProfileName(String key) {
        ProfileMeta profile = getProfile(key);
        return profile != null ? profile.name : null;
    }

    /** The name to show for the car under key: its profile's name, else the key itself. */
    public final String displayNameFor(String key) {
        String name = getProfileName(key);
        return name != null ? name : key;
    }

    public final String profileName(String key) {
        return getProfileName(key);
    }

    public final synchronized List<ProfileMeta> listProfiles() {
        JSONObject all = profiles();
        ArrayList<ProfileMeta> list = new ArrayList<>();
        for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject entry = all.optJSONObject(key);
            if (entry != null) {
                list.add(toMeta(key, entry));
            }
        }
        return list;
    }

    /** Saves (or renames and updates) the profile under key; a null selection is left out. */
    public final synchronized void saveProfile(String key, String name, ConnectionSelection selection) {
        JSONObject all = profiles();
        try {
            JSONObject entry = new JSONObject();
            entry.put("name", name);
            if (selection != null) {
                entry.put("selection", selection.toJson());
            }
            all.put(key, entry);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Cannot store profile " + key, e);
        }
        prefs.edit().putString(PROFILES, all.toString()).apply();
    }

    /** Removes the profile; if it was the active one, no profile is active afterwards. */
    public final synchronized void deleteProfile(String key) {
        JSONObject all = profiles();
        all.remove(key);
        SharedPreferences.Editor editor = prefs.edit().putString(PROFILES, all.toString());
        if (key.equals(prefs.getString(ACTIVE, null))) {
            editor.remove(ACTIVE);
        }
        editor.apply();
    }

    /** Makes the saved profile under key the active one; false when there is none. */
    public final synchronized boolean loadProfile(String key) {
        if (!hasProfile(key)) {
            return false;
        }
        setActiveProfile(key);
        return true;
    }

    public final String activeProfileKey() {
        String key = prefs.getString(ACTIVE, null);
        return key == null || key.trim().isEmpty() ? null : key;
    }

    public final void setActiveProfile(String key) {
        if (key == null) {
            prefs.edit().remove(ACTIVE).apply();
        } else {
            prefs.edit().putString(ACTIVE, key).apply();
        }
    }
}
