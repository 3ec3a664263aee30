package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** An ECMLink ECU on the USB serial cable answers SETUP and the table of contents, then streams; DRIVE shows its values. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EcmLinkStreamTest.EcmLinkWire.class)
public class EcmLinkStreamTest {

    /**
     * The FTDI cable with an ECMLink V3 (device 3, firmware 1.2) behind it: it answers SETUP (8), the
     * table of contents (4: rpm, coolant, speed) and STREAM_ON (6), then sends a sample frame (0x8F) for
     * each bulk read: 3000 rpm (raw 625), coolant raw 0x30, 60 mph (raw 249).
     */
    @Implements(UsbDeviceConnection.class)
    public static class EcmLinkWire extends ShadowUsbDeviceConnection {
        /** While set, every transfer fails, as with a pulled cable. */
        static volatile boolean failing;
        private boolean streaming;
        private final ConcurrentLinkedQueue<byte[]> REPLIES = new ConcurrentLinkedQueue<>();
        private final ByteArrayOutputStream HEARD = new ByteArrayOutputStream();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (failing) return -1;
            if (endpoint.getDirection() != UsbConstants.USB_DIR_IN) {
                synchronized (HEARD) {
                    HEARD.write(buffer, 0, length);
                    byte[] heard = HEARD.toByteArray();
                    // A request is four 0x5A syncs, then a frame with an empty payload: 5A 01 type sum.
                    if (heard.length >= 8 && heard[heard.length - 4] == 0x5A && heard[heard.length - 3] == 1) {
                        int type = heard[heard.length - 2];
                        HEARD.reset();
                        if (type == 8) REPLIES.add(EcuLink.buildFrame(new byte[] {3, 1, 2, 0x01, 0x02}, 0x88));
                        if (type == 4) REPLIES.add(EcuLink.buildFrame(new byte[] {(byte) 0x98, (byte) 0x91, 0x63}, 0x84));
                        if (type == 6) {
                            REPLIES.add(EcuLink.buildFrame(new byte[] {0}, 0x86));
                            streaming = true;
                        }
                        if (type == 7) streaming = false;
                    }
                }
                return length;
            }
            byte[] reply = REPLIES.poll();
            if (reply == null && streaming) reply = EcuLink.buildFrame(new byte[] {0, 0, 0x02, 0x71, 0x30, (byte) 249}, 0x8F);
            if (reply == null) return 2;
            System.arraycopy(reply, 0, buffer, 2, reply.length);
            return reply.length + 2;
        }
    }

    /** Taps the FTDI cable on CONNECT with ECMLink selected and waits for DRIVE's rpm. */
    private static ConnectFragment streamingCable(MainActivity activity) throws Exception {
        EcmLinkWire.failing = false;
        ConnectionManager manager = ((EcuPulseApp) activity.getApplication()).getConnectionManager();
        manager.settings.saveConnectionSelection(new ConnectionSelection(VehicleFamily.ECMLINK_DSM_EVO,
                DiagnosticProtocol.ECMLINK, AdapterType.FTDI_RAW_SERIAL_USB, false, new AutoDetectLocks(false, false, false)));
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(UsbConnectTest.ftdiCable(), true);
        ConnectFragment connect = BluetoothConnectTest.openConnect(activity);
        connect.usbDeviceList.getChildAt(0).performClick();
        Map<String, String> drive = null;
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            drive = ConsultPollingTest.driveNumerals(activity);
            if ("3000".equals(drive.get("RPM"))) break;
        }
        assertTrue(drive + " " + manager.getLiveSession().latestValues, "3000".equals(drive.get("RPM")));
        // ECM_ECT raw 0x30 is 68 °C in the coolant table, shown in °F.
        assertEquals("154", drive.get("COOLANT °F"));
        return connect;
    }

    @Test
    public void ecmLinkStreamReachesDrive() throws Exception {
        streamingCable(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** The phase CONNECT's LINK STATE card shows, once it is the one given, within ten seconds. */
    private static String shownPhase(ConnectFragment connect, ConnectionPhase wanted) throws Exception {
        String shown = null;
        for (int i = 0; i < 100 && !wanted.name().equals(shown); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            for (PhaseRow row : connect.rateRows) if (row.row.getVisibility() == View.VISIBLE) shown = row.stateLabel.getText().toString();
        }
        return shown;
    }

    /** A cable pulled while streaming: its transfers fail, CONNECT and DRIVE show STALE, and STREAMING returns with the samples. */
    @Test
    public void stoppedSamplesShowStaleUntilTheyResume() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectFragment connect = streamingCable(activity);
        EcmLinkWire.failing = true;
        Intent detached = new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, UsbConnectTest.ftdiCable());
        activity.sendBroadcast(detached);
        assertEquals("STALE", shownPhase(connect, ConnectionPhase.STALE));
        DriveFragment drive = (DriveFragment) activity.getSupportFragmentManager().findFragmentByTag(AppTab.DRIVE.name());
        assertEquals(ConnectionState.STALE, drive.connectionDot.state);

        EcmLinkWire.failing = false;
        assertEquals("STREAMING", shownPhase(connect, ConnectionPhase.STREAMING));
        assertEquals(ConnectionState.CONNECTED, drive.connectionDot.state);
    }

    /** A stream read in 64-byte pieces that split its sample frames: every frame comes through, also past the parser's buffer size. */
    @Test
    public void samplesSplitAcrossReadsAllArrive() {
        byte[] sample = EcuLink.buildFrame(new byte[] {0, 0, 0x02, 0x71, 0x30, (byte) 249}, 0x8F);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (int i = 0; i < 2000; i++) stream.write(sample, 0, sample.length);
        byte[] bytes = stream.toByteArray();
        FrameParser parser = new FrameParser();
        int frames = 0;
        for (int at = 0; at < bytes.length; at += 64) {
            byte[] read = Arrays.copyOfRange(bytes, at, Math.min(at + 64, bytes.length));
            parser.append(read, read.length);
            for (ParsedFrame frame = parser.nextFrame(); frame != null; frame = parser.nextFrame()) {
                if (frame.command == 0x8F) frames++;
            }
        }
        assertEquals(2000, frames);
    }

    /** The table of contents' throttle id (0x9A) names the throttle position, not the TPS voltage. */
    @Test
    public void throttleIdIsTheThrottlePosition() {
        assertEquals("ECM_TPS", EcmParameters.findParameter(3, 0x9A).id);
    }

    /** The cable is pulled after each test, so no session streams on into the next ones. */
    @After
    public void pullCable() {
        EcmLinkWire.failing = true;
    }
}
