package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The car profiles screen's document results: kind 1 (the open-document contract) imports the profile in
 * the picked document, kind 0 (the create-document contract) writes the active profile into the created one. A cancelled pick (null) does nothing.
 * The document holds the profile's key, name and connection selection as JSON.
 */
public final class ProfileDocumentCallback implements ActivityResultCallback {
    public final CarProfilesFragment screen;
    public final int kind;

    public ProfileDocumentCallback(CarProfilesFragment screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        if (uri == null) {
            return;
        }
        Context context = screen.requireContext();
        ProfileStore store = screen.getAppContainer().profileStore;
        if (kind == 1) {
            // The profile document is read as text, capped at 8 MiB (SuspendTask2 kind 1).
            String text = (String) new SuspendTask2(screen, uri, null, 1).invokeSuspend(kotlin.Unit.INSTANCE);
            ProfileMeta profile = text != null ? parse(text) : null;
            if (profile == null) {
                screen.showMessage("Import failed");
                return;
            }
            store.saveProfile(profile.ecuId, profile.name, profile.selection);
            FileLogger.log(LogCategory.UI, "setup profile import ".concat(profile.ecuId));
            screen.refreshProfiles();
            screen.showMessage("Imported ".concat(profile.name));
            return;
        }
        String active = store.activeProfileKey();
        ProfileMeta profile = active != null ? store.getProfile(active) : null;
        boolean ok = profile != null && SettingsDialogHelper.writeTextToUri(context, uri, toJson(profile));
        screen.showMessage(ok ? "Profile exported" : "Export failed");
    }

    public static String toJson(ProfileMeta profile) {
        try {
            JSONObject json = new JSONObject();
            json.put("key", profile.ecuId);
            json.put("name", profile.name);
            if (profile.selection != null) {
                json.put("selection", profile.selection.toJson());
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The profile in a document, or null when it is not one (no key). */
    public static ProfileMeta parse(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String key = json.optString("key", "").trim();
            if (key.isEmpty()) {
                return null;
            }
            JSONObject selection = json.optJSONObject("selection");
            return new ProfileMeta(key, json.optString("name", key),
                    selection != null ? ConnectionPrefsCodec.parse(selection.toString()) : null);
        } catch (JSONException e) {
            return null;
        }
    }
}
