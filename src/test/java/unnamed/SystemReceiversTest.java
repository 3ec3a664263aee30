/*
 * Checks two runtime receivers on the connect screen under Robolectric. A USB attach broadcast
 * makes the USB list show the new device. A permission-answer broadcast starts a connection only
 * when it reports a grant. The device comes from UsbConnectTest.ftdiCable and the screen from
 * BluetoothConnectTest.openConnect, and the session's lastTarget records what a connect was asked
 * for. Each broadcast is followed by idling the main looper, because delivery to the receivers is
 * queued there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ecupulse.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The CONNECT screen's runtime receivers: a USB attach refreshes the list, the permission answer connects only when granted. */
@RunWith(RobolectricTestRunner.class)
public class SystemReceiversTest {

    @Test
    public void attachRefreshesListAndOnlyGrantedPermissionConnects() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectFragment connect = BluetoothConnectTest.openConnect(activity);
        assertTrue(BluetoothConnectTest.text(connect.usbDeviceList).startsWith("USB-OTG"));

        UsbDevice cable = UsbConnectTest.ftdiCable();
        // The device is registered with permission false, so whether a connect happens turns only
        // on the grant flag in the answer broadcast.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(cable, false);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, cable));
        ShadowLooper.idleMainLooper();
        assertTrue(BluetoothConnectTest.text(connect.usbDeviceList).contains("0403:6001"));

        Intent answer = new Intent("com.ecupulse.app.CONNECT_USB_PERMISSION").setPackage(app.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, cable);
        // Each answer is built from a fresh copy of the shared intent, so putting the grant flag
        // does not change the template used for the second broadcast.
        app.sendBroadcast(new Intent(answer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
        ShadowLooper.idleMainLooper();
        // A denied answer leaves lastTarget null, meaning no connect was requested.
        assertNull(connect.getViewModel().getSessionService().session.state.lastTarget);

        app.sendBroadcast(new Intent(answer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        ShadowLooper.idleMainLooper();
        UsbDeviceInfo request = (UsbDeviceInfo) connect.getViewModel().getSessionService().session.state.lastTarget;
        assertEquals(cable.getDeviceName(), request.device.getDeviceName());
    }
}
