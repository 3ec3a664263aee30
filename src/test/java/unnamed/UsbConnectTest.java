/*
 * Robolectric tests for the USB half of the connect screen. A shared builder makes a UsbDevice
 * with ids 0403:6001, one vendor-class interface and bulk IN and OUT endpoints, and other tests
 * reuse it. One test registers the device with permission already held, then checks the list row's
 * text and that a tap sets both the session's lastTarget and the view model's connectingDeviceId.
 * The other registers it without permission and taps. It then pauses the activity and delivers the
 * grant broadcast before resuming, and checks that the grant still leads to the connect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.View;

import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A plugged-in FTDI K-line cable shows on the CONNECT screen's USB list and a tap connects to it. */
@RunWith(RobolectricTestRunner.class)
public class UsbConnectTest {

    /** An FT232R cable (0403:6001) with one vendor interface holding a bulk IN and a bulk OUT endpoint. */
    static UsbDevice ftdiCable() {
        // Class, subclass and protocol 255 mark the interface as vendor-specific, which is the
        // interface kind the adapter scan prefers.
        UsbInterface serial = new UsbInterface(0, 0, null, 255, 255, 255);
        // Address 0x81 is an IN endpoint and 0x02 an OUT endpoint; attribute type 2 is bulk, with
        // 64-byte packets.
        serial.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x02, 2, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0x80, 45);
        config.setInterfaces(new Parcelable[] {serial});
        // The product string "FT232R USB UART" is the name the list row is expected to show.
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0403, 0x6001, 0, 0, 0, "FTDI", "FT232R USB UART",
                "6.00", new UsbConfiguration[] {config}, "FT1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "FT1";
                    }
                });
    }

    @Test
    public void kLineCableIsListedAndTapConnects() {
        UsbDevice cable = ftdiCable();
        UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(UsbManager.class);
        // Passing true grants permission up front, so the tap below connects without a prompt.
        shadowOf(usb).addOrUpdateUsbDevice(cable, true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectFragment connect = BluetoothConnectTest.openConnect(activity);
        // Exactly one row is expected, for the single registered device.
        assertEquals(1, connect.usbDeviceList.getChildCount());
        View row = connect.usbDeviceList.getChildAt(0);
        String shown = BluetoothConnectTest.text(row);
        // The row must show both the product string and a line that ends with the vendor and
        // product ids in vid:pid form.
        assertTrue(shown, shown.contains("FT232R USB UART") && shown.contains("K-LINE CABLE \u00b7 SUBARU SSM \u00b7 0403:6001"));

        // Permission is already held, so the tap goes straight to the link.
        row.performClick();
        UsbDeviceInfo request = (UsbDeviceInfo) connect.getViewModel().getSessionService().session.state.lastTarget;
        assertEquals(cable.getDeviceName(), request.device.getDeviceName());
        // connectingDeviceId holds the device id as a boxed Integer, so Integer.valueOf keeps
        // assertEquals comparing objects of the same type.
        assertEquals(Integer.valueOf(cable.getDeviceId()), connect.getViewModel().connectingDeviceId);
    }

    @Test
    public void permissionGrantedWhileItsPromptPausesTheScreenConnects() {
        UsbDevice cable = ftdiCable();
        Application app = RuntimeEnvironment.getApplication();
        // Passing false means there is no permission yet, so the tap asks for it instead of
        // connecting.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(cable, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ConnectFragment connect = BluetoothConnectTest.openConnect(controller.get());
        connect.usbDeviceList.getChildAt(0).performClick();

        // The system's permission prompt pauses the screen and answers before it resumes.
        controller.pause();
        // The answer names the app's package and carries the device and the grant flag, which are
        // the extras the receiver reads.
        app.sendBroadcast(new Intent("com.ecupulse.app.CONNECT_USB_PERMISSION").setPackage(app.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, cable).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ShadowLooper.idleMainLooper();
        // The resume happens only after the looper has drained, which shows the grant was acted on
        // while the screen was paused rather than dropped.
        controller.resume();
        UsbDeviceInfo request = (UsbDeviceInfo) connect.getViewModel().getSessionService().session.state.lastTarget;
        assertEquals(cable.getDeviceName(), request.device.getDeviceName());
    }
}
