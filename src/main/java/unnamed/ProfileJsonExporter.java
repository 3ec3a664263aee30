package unnamed;

import org.json.JSONException;

/**
 * The JSON export of a vehicle's resolved limits, in the form ElmInitializer.parseProfile reads.
 */
public final class ProfileJsonExporter {
    private ProfileJsonExporter() {
    }

    public static String export(RomProfileStore store, String vehicleId) throws JSONException {
        return store.resolveSettings(vehicleId).toJson().toString(2);
    }
}
