package unnamed;

import android.os.Build;

/** The platform's API level, which picks the random source. */
public final class PlatformVersion {
    public static final Integer current = Build.VERSION.SDK_INT;

    private PlatformVersion() {
    }
}
