package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * USB product ids under FTDI's vendor id 1027 (0x0403) that the app treats specially.
 * The pass-through adapter (0xCC4C) speaks its own bulk framing and is never probed as a serial chip; the
 * FTDI serial chips (FT232R, FT2232, FT4232, FT232H, FT-X) are added to every probe table.
 * The bootloader id 52299 (0xCC4B) is matched on its own by AdapterDetector.
 */
public final class SupportedUsb {
    /** Product ids of the pass-through adapter. */
    public static final Set<Integer> openPortProductIds = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(0xCC4C)));
    public static final Set<Integer> ids = openPortProductIds;
    public static final Set<Integer> excludedProductIds = openPortProductIds;
    public static final Set<Integer> skippedFtdiProducts = openPortProductIds;

    /** FTDI serial chip product ids registered with the FTDI driver. */
    public static final Set<Integer> ftdiProductIds = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(0x6001, 0x6010, 0x6011, 0x6014, 0x6015)));
    public static final Set<Integer> extraProductIds = ftdiProductIds;
    public static final Set<Integer> extraFtdiProducts = ftdiProductIds;

    private SupportedUsb() {
    }
}
