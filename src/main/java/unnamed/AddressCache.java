/*
 * Reads a car's cached SSM address record from SharedPreferences, where it is stored as a JSON
 * string under the key keyFor builds; find parses it into a CachedAddress.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/** Per-car SSM address records, one JSON object a car ({alias, probedOk, quarantined, verifiedAt}). */
public final class AddressCache {
    public final SharedPreferences prefs;

    public AddressCache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * find looks up records under this key, so vehicle key "abc" maps to "address_cache_abc".
     */
    public static String keyFor(String vehicleKey) {
        return "address_cache_" + vehicleKey;
    }

    /** The car's record, or null when none is stored or it cannot be read. */
    public final CachedAddress find(String vehicleKey) {
        String json = prefs.getString(keyFor(vehicleKey), null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ArrayList probedOk = new ArrayList();
            JSONArray ok = object.optJSONArray("probedOk");
            // A missing array leaves the list empty rather than failing the read.
            for (int i = 0; ok != null && i < ok.length(); i++) {
                probedOk.add(ok.getString(i));
            }
            LinkedHashSet quarantined = new LinkedHashSet();
            JSONArray bad = object.optJSONArray("quarantined");
            for (int i = 0; bad != null && i < bad.length(); i++) {
                quarantined.add(bad.getString(i));
            }
            // The isNull check turns a JSON null alias into Java null instead of the text "null".
            String alias = object.isNull("alias") ? null : object.optString("alias", null);
            return new CachedAddress(alias, probedOk, quarantined, object.optLong("verifiedAt", 0L));
        } catch (Exception e) {
            return null;
        }
    }
}
