package unnamed;

import android.os.Build;

/**
 * Evaluated once at class load, with exact, case-sensitive matches.
 */
public abstract class DeviceQuirks {

  /** True on Amazon devices of model AFTM or AFTB. */
  public static final boolean isAmazonFireTv =
      "Amazon".equals(Build.MANUFACTURER)
          && ("AFTM".equals(Build.MODEL) || "AFTB".equals(Build.MODEL));
}
