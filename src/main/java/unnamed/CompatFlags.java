/*
 * sdkBaseLevel is always 0. On API 30 and above the static block also calls
 * ApiCompat.checkExtensionVersion once for each of four arguments, in increasing order.
 */
package unnamed;

import android.os.Build;

public abstract class CompatFlags {
    public static final int sdkBaseLevel;

    static {
        sdkBaseLevel = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            ApiCompat.checkExtensionVersion(30);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ApiCompat.checkExtensionVersion(31);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ApiCompat.checkExtensionVersion(33);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ApiCompat.checkExtensionVersion(1000000);
        }
    }
}
