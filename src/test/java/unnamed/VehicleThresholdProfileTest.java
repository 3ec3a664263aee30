package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Vehicle & protocol setup: the connected car's thresholds come from its identity, with the
 * user's own values and platform choice laid over them, and older per-ECU settings carried over once.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleThresholdProfileTest {

    @Test
    public void userValuesAndPlatformOverrideTheIdentifiedProfile() {
        RomProfileStore store = new RomProfileStore(RuntimeEnvironment.getApplication());
        TrackDescriptor car = new TrackDescriptor("A2WC500C", "2F12785106", "JF1BL5KS57G000001");
        RomThresholdProfile stock = store.resolveFromIdentity(car);
        assertEquals("2005 Legacy GT EJ255 family default (A2WC500C)", stock.sourceLabel);

        String id = car.getLabel();
        store.setOverride(id, ThresholdKey.REDLINE_RPM, 6500.0);
        store.setPlatform(id, EngineType.NA);
        RomThresholdProfile mine = store.resolveFromIdentity(car);

        assertEquals(Double.valueOf(6500.0), mine.redlineRpm.value);
        assertEquals(ThresholdSource.USER, mine.redlineRpm.provenance);
        assertEquals(EngineType.NA, mine.platform);
        // The platform brings its own fuel and boost limits but keeps the car's rpm limits.
        assertNull(mine.fuelCutPsi.value);
        assertEquals(Double.valueOf(5900.0), mine.shiftRpm.value);
        assertTrue(mine.sourceLabel.endsWith("PLATFORM OVERRIDE \u2192 NA"));
    }

    @Test
    public void settingsKeptUnderTheEcuIdAreMergedIntoTheCarOnce() {
        RomProfileStore store = new RomProfileStore(RuntimeEnvironment.getApplication());
        store.setOverride("A2WC500C", ThresholdKey.FUEL_CUT_PSI, 17.0);
        store.setOverride("A2WC500C", ThresholdKey.REDLINE_RPM, 6400.0);
        store.setPlatform("A2WC500C", EngineType.FA_DIT);
        TrackDescriptor car = new TrackDescriptor("A2WC500C", "2F12785106", null);
        store.setOverride(car.getLabel(), ThresholdKey.REDLINE_RPM, 6300.0);

        RomThresholdProfile merged = store.resolveFromIdentity(car);

        assertEquals(Double.valueOf(17.0), merged.fuelCutPsi.value);
        assertEquals(Double.valueOf(6300.0), merged.redlineRpm.value);
        assertEquals(EngineType.FA_DIT, merged.platform);
        assertEquals(Arrays.asList("redlineRpm"), store.getConflicts(car.getLabel()));

        // Once merged, later edits under the old id are not pulled in again.
        store.setOverride("A2WC500C", ThresholdKey.FUEL_CUT_PSI, 16.0);
        assertEquals(Double.valueOf(17.0), store.resolveFromIdentity(car).fuelCutPsi.value);

        // Data kept without a VIN is only offered, not merged, once the car's VIN is known.
        TrackDescriptor withVin = new TrackDescriptor("A2WC500C", "2F12785106", "JF1BL5KS57G000001");
        RomThresholdProfile offered = store.resolveFromIdentity(withVin);
        assertEquals(Double.valueOf(6200.0), offered.redlineRpm.value);
        assertTrue(store.readStringList("unassigned_legacy_" + withVin.getLabel()).contains("A2WC500C"));
    }
}
