/*
 * Shared defaults: a 320 by 240 size and a BoolComparator built from false.
 */
package unnamed;

import android.util.Size;

public abstract class CameraDefaults {
    public static final Size DEFAULT_SIZE = new Size(320, 240);
    public static final BoolComparator DEFAULT_CONFIG = new BoolComparator(false);
}
