package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The danger reading on DRIVE and the watch: the most severe live channel under the car's
 * thresholds is shown; when nothing alerts, the chosen fallback channel is shown at OK, or nothing.
 */
public class DangerReadingTest {

    private static TelemetrySnapshot snapshot(double fbkc, double coolantF, double afr, double tps) {
        Map<String, Double> values = new HashMap<>();
        values.put("E39", fbkc);
        values.put("P2", coolantF);
        values.put("P58", afr);
        values.put("P13", tps);
        Map<String, String> units = new HashMap<>();
        units.put("P2", "°F");
        units.put("P58", "AFR");
        return new TelemetrySnapshot(values, units, 1_000L, Collections.emptyMap());
    }

    @Test
    public void mostSevereChannelIsShownFirstInTableOrderOnTies() {
        RomThresholdProfile profile = VehicleProfiles.genericProfile();

        DangerChannel knock = SensorTables.selectReading(snapshot(-4.2, 230.0, 14.7, 95.0), profile, null, false);
        assertEquals("E39", knock.paramId);
        assertEquals("KNOCK", knock.label);
        assertEquals("\u00b0", knock.unit);
        assertEquals(Severity2.DANGER, knock.severity);

        DangerChannel hot = SensorTables.selectReading(snapshot(0.0, 230.0, 13.0, 20.0), profile, null, false);
        assertEquals("COOLANT", hot.label);
        assertEquals("\u00b0F", hot.unit);
        assertEquals(Severity2.DANGER, hot.severity);
    }

    @Test
    public void calmReadingsShowTheFallbackOrNothing() {
        RomThresholdProfile profile = VehicleProfiles.genericProfile();
        // No knock correction, normal coolant, a lean cruise AFR at part throttle: nothing alerts.
        TelemetrySnapshot calm = snapshot(0.0, 190.0, 14.7, 20.0);

        assertNull(SensorTables.selectReading(calm, profile, null, false));
        DangerChannel fallback = SensorTables.selectReading(calm, profile, null, true);
        assertEquals("AFR", fallback.label);
        assertEquals(Severity2.OK, fallback.severity);
        assertEquals("COOLANT", SensorTables.selectReading(calm, profile, DataChannel.COOLANT, true).label);
        // A chosen channel without a reading shows nothing rather than another channel.
        assertNull(SensorTables.selectReading(calm, profile, DataChannel.BOOST, true));
    }
}
