/*
 * Builds three lookup tables once, in the static initializer. Each table turns an ordinal of
 * StateKind, VehicleFamily or CategoryKind into a small case number, so a caller can index the
 * array with the constant's ordinal and switch on the int. Each array is sized from
 * values().length and zero-filled, so any ordinal not assigned below reads 0 and has no case.
 */
package unnamed;

/**
 * Tables from an enum ordinal to a case number starting at 1. An entry of 0 means the constant has
 * no case.
 */
public abstract class SwitchMaps {
    /**
     * Only ordinal 4 is assigned (case 1), so a switch through this table has one case; every
     * other StateKind ordinal reads 0.
     */
    public static final int[] $SwitchMap$unnamed$StateKind;
    /**
     * Holds cases 1 to 17 for seventeen ordinals. For example, ordinal 30 reads 1 and ordinal 29
     * reads 13.
     */
    public static final int[] $SwitchMap$unnamed$VehicleFamily;
    /**
     * Ordinals 0 to 8 all get a case. With exactly nine constants, no entry stays 0.
     */
    public static final int[] $SwitchMap$unnamed$CategoryKind;

    static {
        // The indices are fixed ordinals, so reordering StateKind, ChannelKind or CategoryKind
        // changes which constant each entry covers.
        int[] stateMap = new int[StateKind.values().length];
        try {
            stateMap[4] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        // Each field is assigned only after its array is fully filled, and class initialization
        // finishes before any other class can read it.
        $SwitchMap$unnamed$StateKind = stateMap;

        // ChannelKind needs at least 35 constants and CategoryKind at least 9. A shorter enum
        // throws ArrayIndexOutOfBoundsException, which these catches do not handle.
        int[] channelMap = new int[VehicleFamily.values().length];
        try {
            // Case numbers follow the order of the stores, not ordinal order: ordinals 30 to 34
            // take cases 1 to 5 ahead of lower ordinals.
            channelMap[30] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[31] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[32] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[33] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[34] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[5] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[7] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[8] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[9] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[11] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[14] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[16] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Ordinal 29 takes case 13, between ordinal 16 (case 12) and ordinal 19 (case 14).
            channelMap[29] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[19] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[22] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[25] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            channelMap[27] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$VehicleFamily = channelMap;

        int[] categoryMap = new int[CategoryKind.values().length];
        try {
            categoryMap[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            categoryMap[3] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            categoryMap[4] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            categoryMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            categoryMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            categoryMap[7] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            categoryMap[8] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // The last two stores run in reverse: ordinal 1 reads 8 and ordinal 0 reads 9, after
            // ordinals 2 to 8 took cases 1 to 7.
            categoryMap[1] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            categoryMap[0] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$CategoryKind = categoryMap;
    }
}
