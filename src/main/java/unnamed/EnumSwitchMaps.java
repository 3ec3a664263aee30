/*
 * Fills lookup tables from enum ordinal to a case number starting at 1, so switches on
 * VehicleFamily or EngineType can branch on small consecutive ints. A slot left at 0 means that
 * constant has no case of its own.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // VehicleFamily ordinals 0 and 2 map to cases 1 and 2; every other ordinal stays 0.
        int[] is = new int[VehicleFamily.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        int[] is1 = new int[ParameterKind.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is1[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is1[5] = 6;
        } catch (NoSuchFieldError e) {}
        // EngineType ordinals 0 to 2 map to 1 to 3, while UNKNOWN at ordinal 3 stays 0.
        int[] is2 = new int[EngineType.values().length];
        try {
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is2;
        int[] is3 = new int[AlarmSeverity.values().length];
        try {
            is3[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is3[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is3[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
