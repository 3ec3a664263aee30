package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.Toast;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.util.Iterator;

/**
 * The wideband screen's small actions; kind picks one: 0 the screen's view model, 1 connect the
 * USB gauge, 2 disconnect it, 3 and 4 the label and value typefaces, 5 and 6 a custom slope or
 * offset edit.
 */
public final class WidebandAction implements ValueSupplier, View.OnClickListener {
    public final WidebandAfrFragment fragment;
    public final int kind;

    public WidebandAction(WidebandAfrFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return ((EcuPulseApp) fragment.requireActivity().getApplication()).getSettingsStore();
            case 3:
                return FontLoader.load(fragment.requireContext(), R.font.titillium_web);
            case 4:
                return FontLoader.load(fragment.requireContext(), R.font.chivo_mono);
            case 5:
            case 6:
                fragment.applyCustomScaling();
                return kotlin.Unit.INSTANCE;
            default:
                onClick(null);
                return kotlin.Unit.INSTANCE;
        }
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            ((EcuPulseApp) fragment.requireActivity().getApplication()).connectionManager().disconnectSerial(true);
            return;
        }
        Context context = fragment.requireContext();
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Iterator<UsbDevice> devices = usbManager.getDeviceList().values().iterator();
        if (!devices.hasNext()) {
            Toast.makeText(context, "No USB gauge found. Connect it through a USB-OTG adapter.", Toast.LENGTH_LONG).show();
            return;
        }
        UsbDevice device = devices.next();
        if (usbManager.hasPermission(device)) {
            fragment.getViewModel().connectDevice(device, 0);
            return;
        }
        // The permission answer arrives at the screen's WIDEBAND_USB_PERMISSION receiver, which
        // connects the pending device.
        fragment.scalingState = new UsbSerialDeviceInfo(device, device.getProductName(), null, 0, 1, false);
        Intent intent = new Intent("com.ecupulse.app.WIDEBAND_USB_PERMISSION").setPackage(context.getPackageName());
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
    }
}
