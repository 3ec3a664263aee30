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
        // Kind 0 orders USB devices by device name (nulls are left to compareNullable). Any other
        // kind orders dyno samples by time.
        switch (kind) {
            case 0: {
                return EcuPulseUtils.compareNullable(((UsbDevice) obj).getDeviceName(), ((UsbDevice) obj2).getDeviceName());
            }
            default: {
                return Long.compare(((Sample) obj).timestampMs, ((Sample) obj2).timestampMs);
            }
        }
    }
}
