/*
 * Lookup table from MappedKind ordinal to a switch case number: ordinal 0 maps to 1, ordinal 1 to
 * 2, any others to 0.
 */
package unnamed;

public abstract class EnumMapping {
    public static final int[] $SwitchMap$unnamed$MappedKind;

    static {
        int[] mapping = new int[MappedKind.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$MappedKind = mapping;
    }
}
