package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Where the wideband reading comes from. Stored by ordinal.
 */
public enum InputType {
    REPURPOSED_REAR_O2,
    REPURPOSED_FRONT_O2,
    OTHER,
    SERIAL_USB,
    TGV_INPUT;

    public static final List<InputType> entries = Arrays.asList(values());
}
