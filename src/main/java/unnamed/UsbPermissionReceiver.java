/*
 * Delivers broadcasts to a ConnectFragment, with kind choosing one of two handlers. Both handlers
 * require a non-null context and intent. Both work through the fragment's view model, which
 * reports the connection state and takes USB connect requests.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Build;

import java.util.concurrent.ScheduledExecutorService;

public final class UsbPermissionReceiver extends BroadcastReceiver {
    public final int kind;
    public final ConnectFragment owner;

    public UsbPermissionReceiver(ConnectFragment connectFragment, int i) {
        this.kind = i;
        this.owner = connectFragment;
    }

    // Kind 0 refreshes the adapter lists while no device is connected; any other kind handles the USB permission result.
    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = this.kind;
        ConnectFragment connectFragment = this.owner;
        switch (i) {
            case 0:
                context.getClass();
                intent.getClass();
                // A broadcast is ignored before the UI is ready, and also while a device is
                // connected or the state is StaleState, so the lists are not rebuilt under an
                // active connection.
                if (!connectFragment.isUiReady()) {
                    return;
                }
                ActiveProfileState state = connectFragment.getViewModel().getConnectionState();
                if ((state instanceof DeviceConnected) || (state instanceof StaleState)) {
                    return;
                }
                connectFragment.refreshAdapterLists();
                return;
            default:
                context.getClass();
                intent.getClass();
                // Other actions are ignored, and so is an intent without a device extra.
                if (Intrinsics.areEqual(intent.getAction(), "com.ecupulse.app.CONNECT_USB_PERMISSION")) {
                    // The typed getParcelableExtra exists from API 33 on. Older releases use the
                    // untyped form with a cast.
                    UsbDevice usbDevice = Build.VERSION.SDK_INT >= 33 ? intent.getParcelableExtra("device", UsbDevice.class) : (UsbDevice) intent.getParcelableExtra("device");
                    if (usbDevice != null) {
                        boolean booleanExtra = intent.getBooleanExtra("permission", false);
                        ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                        // Each id is logged as four hex digits, e.g. vendor 4660 and product 255
                        // give 1234:00FF.
                        FileLogger.log(LogCategory.UI, "[CONNECT] USB permission " + (booleanExtra ? "GRANTED" : "DENIED") + " " + String.format("%04X:%04X", Integer.valueOf(usbDevice.getVendorId()), Integer.valueOf(usbDevice.getProductId())));
                        // Only a grant starts the connection, and a denial is only logged.
                        if (booleanExtra) {
                            connectFragment.getViewModel().requestConnectUsbAdapter(usbDevice);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
