package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging settings: the logged channels, their named presets and the WOT trigger are kept in `logging_config`. */
@RunWith(RobolectricTestRunner.class)
public class LoggingSettingsTest {

    @Test
    public void channelsPresetsAndTriggerAreStored() throws Exception {
        LoggingConfigStore store = new LoggingConfigStore(RuntimeEnvironment.getApplication());
        List<ParamEntry> channels = Arrays.asList(new ParamEntry("P8", "Engine Speed", "rpm"),
                new ParamEntry("P25", "Feedback Knock Correction", "degrees"));
        store.saveLoggingParams(channels);
        assertEquals(channels, store.getLoggingParams());

        // A preset saved again under the same name replaces the first one.
        store.savePreset(channels, "Pull");
        store.savePreset(channels.subList(0, 1), "Pull");
        store.savePreset(channels, "Knock");
        assertEquals(Arrays.asList("Pull", "Knock"), store.getPresetNames());
        JSONObject presets = new JSONObject(store.prefs.getString("logging_presets_json", null));
        assertEquals(1, presets.getJSONArray("Pull").length());

        // The stop threshold stays at least 1 % below the start threshold (90 % unless set).
        store.setTriggerStopTps(95.0);
        assertEquals(89.0f, store.prefs.getFloat("trigger_stop_tps", 0f), 1e-6f);
        store.setTriggerStopTps(40.0);
        assertEquals(40.0f, store.prefs.getFloat("trigger_stop_tps", 0f), 1e-6f);
    }
}
