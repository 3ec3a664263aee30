/*
 * Checks that a wideband gauge set to the generic ASCII AFR protocol over USB serial gets its
 * readings into the app. A config is saved first, the activity starts, and a USB serial cable is
 * attached afterwards. The test then opens the port with the setup screen's connect button and the
 * first entry of the device picker. The GaugeWire shadow feeds lines queued in LINES to the port's
 * reader. The test polls the main looper until a WidebandFrame appears on the port state, then
 * checks the AFR both there and in the live session's snapshot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** A "Generic ASCII AFR" gauge on a USB serial cable reads its text lines, and the AFR reaches live data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidebandUsbGaugeTest.GaugeWire.class)
public class WidebandUsbGaugeTest {

    /**
     * Filled by the test thread and drained inside bulkTransfer by the port's reader, which may
     * run on another thread, so the queue is concurrent. It is static because the shadow has no
     * reference to the test instance.
     */
    static final ConcurrentLinkedQueue<byte[]> LINES = new ConcurrentLinkedQueue<>();

    /** The FTDI cable's wire: a bulk IN read gets the two modem-status bytes, then the gauge's next line. */
    @Implements(UsbDeviceConnection.class)
    public static class GaugeWire extends ShadowUsbDeviceConnection {
        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            // Writes to the device (OUT) are treated as fully sent: the whole requested length is
            // reported back.
            if (endpoint.getDirection() != UsbConstants.USB_DIR_IN) return length;
            byte[] line = LINES.poll();
            // With no line queued, a read yields only the two status bytes and carries no gauge
            // data.
            if (line == null) return 2;
            // Bytes 0 and 1 of the buffer are left as they are and stand for the status, and the
            // line starts at offset 2. For example, "14.7\r\n" (6 bytes) gives a return value of
            // 8.
            System.arraycopy(line, 0, buffer, 2, line.length);
            return line.length + 2;
        }
    }
    @Test
    public void asciiLinesGiveTheAfrThatLiveDataCarries() throws Exception {
        // Saved before the activity is built, selecting USB serial input and the generic ASCII AFR
        // protocol for the gauge.
        new WidebandConfigStore(RuntimeEnvironment.getApplication()).saveConfig(new WidebandConfig(InputType.SERIAL_USB,
                null, ControllerPreset.CUSTOM, 1.0, 0.0, true, WidebandProtocol.GENERIC_ASCII_AFR, null, FuelType.GASOLINE, null, null, false));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The gauge's cable is plugged in after the start, so the app does not take it for the car's link.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(UsbConnectTest.ftdiCable(), true);
        // Opens the setup screen's WIDEBAND category through another test's helper and expects a
        // WidebandAfrFragment back.
        WidebandAfrFragment screen = (WidebandAfrFragment) CarProfilesScreenTest.openSetupCategory(activity, "WIDEBAND");

        CarProfilesScreenTest.findText(screen.getView(), "CONNECT USB GAUGE").performClick();
        // Runs queued main-thread work so that the device picker dialog opened by the click exists
        // before it is fetched.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first listed device, at position 0.
        picker.getListView().performItemClick(picker.getListView(), 0, 0);
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getSettingsStore();
        // Once the port is open and its reader runs, the gauge sends a line.
        for (int i = 0; i < 100 && manager.getReaderJob() == null; i++) {
            // Waits up to 100 rounds of 20 ms, about two seconds, running main-looper tasks each
            // round, until the reader job exists. The line is queued only after that.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Six ASCII bytes: the AFR as text, ended by CR LF.
        LINES.add("14.7\r\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < 100 && !(manager.portStateFlow.getValue() instanceof WidebandFrame); i++) {
            // Same bounded wait, now until the port state holds a parsed WidebandFrame. If it
            // never does, the cast or field read below fails the test.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The 1e-9 tolerance means the text 14.7 must parse to the same double.
        assertEquals(14.7, ((WidebandFrame) manager.portStateFlow.getValue()).afr, 1e-9);

        LiveSession session = manager.getLiveSession();
        // Publishes an engine value, 3000 rpm under id P8. The test expects the snapshot it
        // produces to carry the latest wideband AFR under the key WidebandAFR.
        session.publish(new ParameterValue("P8", "P8", 3000.0, "rpm"));
        assertEquals(14.7, (Double) session.snapshots.getReplayCache().get(0).values.get("WidebandAFR"), 1e-9);
        // Closes the serial connection at the end of the test.
        manager.disconnectSerial(true);
    }
}
