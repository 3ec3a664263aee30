package unnamed;

import android.os.Build;

/** Media helpers: the device description that media logs carry. */
public final class MediaUtil {
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private MediaUtil() {
    }
}
