package unnamed;

/**
 * The support flags a renderer reports for a track: the format support in the low three bits (4
 * handled, 3 handled only beyond the device's capabilities, lower values not handled), with the
 * adaptive, tunneling and hardware-acceleration support in the bits above.
 */
public final class RendererSupport {
    private RendererSupport() {
    }

    /** Puts the four kinds of support, each already in its own bits, into one flags value. */
    public static int combineSupportFlags(int formatSupport, int adaptiveSupport, int tunnelingSupport, int hardwareAccelerationSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport | hardwareAccelerationSupport;
    }

    /** Whether the flags say the format is handled; beyond-capabilities support counts only when allowed. */
    public static boolean isFormatSupportedNow(int supportFlags, boolean allowExceedsCapabilities) {
        int formatSupport = supportFlags & 7;
        return formatSupport == 4 || (allowExceedsCapabilities && formatSupport == 3);
    }
}
