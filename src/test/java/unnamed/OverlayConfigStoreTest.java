/*
 * Checks that OverlayConfigStore round-trips its data through SharedPreferences: loadParams starts
 * empty and returns exactly what saveParams wrote, and savePreset files each named preset as a
 * JSON array inside one JSON object. The test reads and writes the raw strings under
 * overlay_params_json and overlay_user_presets_json directly, so it depends on those keys and
 * formats.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Video overlay: the burned-in parameters and named presets are kept in `overlay_config`. */
@RunWith(RobolectricTestRunner.class)
public class OverlayConfigStoreTest {

    @Test
    public void overlayParamsAndPresetsAreStored() throws Exception {
        OverlayConfigStore store = new OverlayConfigStore(RuntimeEnvironment.getApplication());
        assertTrue(store.loadParams().isEmpty());
        List<ParamEntry> params = Arrays.asList(new ParamEntry("boost", "Boost", "psi"),
                new ParamEntry("rpm", "RPM", "rpm"));
        store.saveParams(params);
        assertEquals(params, store.loadParams());

        store.savePreset(params, "Track");
        store.savePreset(params.subList(0, 1), "Street");
        // Both presets share one stored object keyed by name; Street holds only the first entry
        // because it was saved from a one-item sublist.
        JSONObject presets = new JSONObject(store.prefs.getString("overlay_user_presets_json", null));
        assertEquals(2, presets.getJSONArray("Track").length());
        assertEquals(1, presets.getJSONArray("Street").length());

        // One unreadable element discards the stored list.
        store.prefs.edit().putString("overlay_params_json", "[{\"parameterId\":\"x\"}, 5]").commit();
        assertTrue(store.loadParams().isEmpty());
    }
}
