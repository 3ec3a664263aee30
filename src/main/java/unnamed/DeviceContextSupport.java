/*
 * Reads a context's virtual-device id, or builds a context for a given device id; both platform
 * calls exist only from API 34.
 */
package unnamed;

import android.content.Context;

/** Virtual-device contexts (API 34+). */
public final class DeviceContextSupport {
    private DeviceContextSupport() {
    }

    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }

    public static Context createDeviceContext(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }
}
