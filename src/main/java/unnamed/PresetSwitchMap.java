package unnamed;

/**
 * Case numbers of the ControllerPreset switch in WidebandConfig, by ordinal: 1 for CUSTOM, whose
 * scale is the user's own slope and offset; 0 for every preset with its fixed scale.
 */
public final class PresetSwitchMap {
    public static final int[] presetCases = new int[ControllerPreset.values().length];

    static {
        presetCases[ControllerPreset.CUSTOM.ordinal()] = 1;
    }
}
