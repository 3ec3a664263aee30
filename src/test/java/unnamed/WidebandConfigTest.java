/*
 * Checks WidebandConfig and WidebandFrame as plain values, plus a save and load through
 * WidebandConfigStore. Loading returns a normalised config: a blank channel id is filled in from
 * the input source, and a protocol that does not fit the source is replaced. Calibration maps a
 * voltage to AFR and gives NaN outside the accepted range. validateAt clears a frame's readings
 * when it is stale, faulted or negative.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Wideband AFR input: the saved setup comes back normalised and turns a sensor voltage into AFR. */
@RunWith(RobolectricTestRunner.class)
public class WidebandConfigTest {

    /**
     * Fixes calibration at 2.0 and 10.0 with gasoline, so a CUSTOM preset gives 2 × 2.5 + 10 =
     * 15.0 AFR at 2.5 V. The three optional slots are null here; the serial test fills them with
     * 19200, FT123 and Gauge.
     */
    private static WidebandConfig config(InputType source, String paramId, ControllerPreset sensor,
            WidebandProtocol protocol) {
        return new WidebandConfig(source, paramId, sensor, 2.0, 10.0, true, protocol, null, FuelType.GASOLINE,
                null, null, true);
    }

    @Test
    public void savedAnalogInputLoadsWithSourceDefaultsAndCalibrates() {
        WidebandConfigStore store = new WidebandConfigStore(RuntimeEnvironment.getApplication());
        // Saves a space-only channel id and a serial protocol for an analog O2 input, so that
        // loading can be seen to correct both.
        store.saveConfig(config(InputType.REPURPOSED_FRONT_O2, " ", ControllerPreset.CUSTOM,
                WidebandProtocol.AEM_UEGO_SERIAL));

        WidebandConfig loaded = store.loadConfig();

        assertEquals(InputType.REPURPOSED_FRONT_O2, loaded.source);
        // P14 is filled in for the front O2 source because the saved id was blank.
        assertEquals("P14", loaded.paramId);
        assertEquals(WidebandProtocol.ANALOG_VIA_ECU, loaded.protocol);
        assertEquals(15.0, loaded.applyCalibration(2.5), 1e-9);
    }

    @Test
    public void serialGaugeKeepsItsBaudAndDeviceAndSpeaksAscii() {
        WidebandConfigStore store = new WidebandConfigStore(RuntimeEnvironment.getApplication());
        // ANALOG_VIA_ECU does not suit a USB serial source, and loading replaces it with
        // GENERIC_ASCII_AFR. The baud, the device serial and the false final flag are kept.
        store.saveConfig(new WidebandConfig(InputType.SERIAL_USB, null, ControllerPreset.AEM_X, 1.0, 0.0, true,
                WidebandProtocol.ANALOG_VIA_ECU, 19200, FuelType.GASOLINE, "FT123", "Gauge", false));

        WidebandConfig loaded = store.loadConfig();

        assertEquals(WidebandProtocol.GENERIC_ASCII_AFR, loaded.protocol);
        assertEquals(Integer.valueOf(19200), loaded.baudOverride);
        assertEquals("FT123", loaded.usbDeviceSerialNumber);
        assertEquals(false, loaded.disconnectWithEcu);
    }

    @Test
    public void calibrationUsesPresetScaleAndRejectsVoltagesOutsideItsRange() {
        WidebandConfig aem = config(InputType.REPURPOSED_REAR_O2, "P15", ControllerPreset.AEM_X,
                WidebandProtocol.ANALOG_VIA_ECU);
        // AEM_X uses its own scale instead of the helper's 2.0 and 10.0. 0.5 V gives 8.5 and 4.5 V
        // gives 18.0, a slope of 2.375 AFR per volt. 0.2 V is below its range and gives NaN.
        assertEquals(8.5, aem.applyCalibration(0.5), 1e-9);
        assertEquals(18.0, aem.applyCalibration(4.5), 1e-9);
        assertTrue(Double.isNaN(aem.applyCalibration(0.2)));
        WidebandConfig custom = config(InputType.REPURPOSED_REAR_O2, "P15", ControllerPreset.CUSTOM,
                WidebandProtocol.ANALOG_VIA_ECU);
        // CUSTOM also returns NaN for 5.1 V and for a NaN input, rather than extrapolating to 2 ×
        // 5.1 + 10 = 20.2.
        assertTrue(Double.isNaN(custom.applyCalibration(5.1)));
        assertTrue(Double.isNaN(custom.applyCalibration(Double.NaN)));
        // A built-in controller preset is not calibrated here.
        assertTrue(Double.isNaN(config(InputType.REPURPOSED_REAR_O2, "P15", ControllerPreset.BOSCH_LSU_49,
                WidebandProtocol.ANALOG_VIA_ECU).applyCalibration(2.5)));
    }

    @Test
    public void tgvInputFallsBackToItsOwnChannel() {
        // For TGV_INPUT, normalized() replaces P15 with P40, but it keeps P39 together with
        // ANALOG_VIA_ECU.
        assertEquals("P40", config(InputType.TGV_INPUT, "P15", ControllerPreset.CUSTOM,
                WidebandProtocol.GENERIC_ASCII_AFR).normalized().paramId);
        WidebandConfig rear = config(InputType.TGV_INPUT, "P39", ControllerPreset.CUSTOM,
                WidebandProtocol.ANALOG_VIA_ECU).normalized();
        assertEquals("P39", rear.paramId);
        assertEquals(WidebandProtocol.ANALOG_VIA_ECU, rear.protocol);
    }

    @Test
    public void framesKeepReadingsOnlyWhileFreshAndNormal() {
        // The frame is stamped at 10_000 ms. At 13_000 ms, 3000 ms later, it still keeps its AFR.
        WidebandFrame frame = new WidebandFrame(14.7, 1.0, ParseStatus.NORMAL, 0, 10_000L, null);
        assertEquals(Double.valueOf(14.7), frame.validateAt(13_000L).afr);

        // One millisecond later it turns STALE and both afr and lambda are cleared, so 3000 ms is
        // the last fresh age.
        WidebandFrame stale = frame.validateAt(13_001L);
        assertEquals(ParseStatus.STALE, stale.status);
        assertNull(stale.afr);
        assertNull(stale.lambda);

        // A FAULT frame keeps its status but loses its AFR even at 500 ms old. A negative AFR on a
        // NORMAL frame is dropped as well.
        WidebandFrame fault = new WidebandFrame(14.7, 1.0, ParseStatus.FAULT, 0, 10_000L, "E1").validateAt(10_500L);
        assertEquals(ParseStatus.FAULT, fault.status);
        assertNull(fault.afr);
        assertNull(new WidebandFrame(-1.0, 1.0, ParseStatus.NORMAL, 0, 10_000L, null).validateAt(10_500L).afr);
    }
}
