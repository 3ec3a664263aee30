package unnamed;

/**
 * Maps enum constant ordinals to their switch labels.
 */
public abstract class EnumSwitchMap {

    public static final int[] $SwitchMap$unnamed$MappedEnum;

    static {
        int[] labels = new int[MappedEnum.values().length];
        try {
            // MappedEnum must have at least 15 constants. Otherwise this throws
            // ArrayIndexOutOfBoundsException, which the catch does not handle.
            labels[14] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$MappedEnum = labels;
    }
}
