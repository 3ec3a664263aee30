/*
 * Builds lookup tables from KnockChannel and StatusKind ordinals to dense case numbers, once, when
 * the class loads, for switches that read them.
 */
package unnamed;

public abstract class SwitchMapTables {
    public static final int[] $SwitchMap$unnamed$KnockChannel;

    /**
     * Indexed by StatusKind ordinal; each entry is the 1-based case number used by a switch, and
     * 0 means no case.
     */
    public static final int[] $SwitchMap$unnamed$StatusKind;

    static {
        // Sized to the enum's current constant count, so any ordinal not assigned below stays 0,
        // the no-case value.
        int[] knockChannelMap = new int[KnockChannel.values().length];
        try {
            // Each entry is set in its own try block, so one failing store leaves the rest of the
            // table filled.
            knockChannelMap[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            knockChannelMap[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            knockChannelMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$KnockChannel = knockChannelMap;
        // The StatusKind case numbers do not follow ordinal order: ordinal 3 gets case 1, ordinal
        // 0 case 3, ordinal 5 case 6.
        int[] statusKindMap = new int[StatusKind.values().length];
        try {
            statusKindMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusKindMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusKindMap[0] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusKindMap[2] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusKindMap[1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            statusKindMap[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$StatusKind = statusKindMap;
    }
}
