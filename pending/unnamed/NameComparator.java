package unnamed;

import android.hardware.usb.UsbDevice;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    public final int kind;
    public NameComparator(int kind) {
        this.kind = kind;
    }
    @Override
    public final int compare(Object obj, Object obj2) {
        // Kind 0 orders USB devices by device name. Any other kind orders samples by name. Nulls
        // are left to compareNullable.
        switch (kind) {
            case 0: {
                return EcuPulseUtils.compareNullable(((UsbDevice) obj).getDeviceName(), ((UsbDevice) obj2).getDeviceName());
            }
            default: {
                return EcuPulseUtils.compareNullable(((Sample) obj).name, ((Sample) obj2).name);
            }
        }
    }
}
