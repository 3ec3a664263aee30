package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Wideband controllers and the linear AFR scale of their analog output (AFR = slope × volts +
 * offset). CUSTOM uses the slope and offset the user enters. Stored by ordinal.
 */
public enum ControllerPreset {
    AEM_X("AEM X-Series (0.5–4.5 V = 8.5–18 AFR)", 2.375, 7.3125),
    BOSCH_LSU_42("Bosch LSU 4.2 controller (0–5 V = 10–20 AFR)", 2.0, 10.0),
    BOSCH_LSU_49("Bosch LSU 4.9 controller (0–5 V = 10–20 AFR)", 2.0, 10.0),
    HALTECH_WB1("Haltech WB1 (0–5 V = 10–20 AFR)", 2.0, 10.0),
    LINK_CAN_LAMBDA("Link CAN-Lambda (0–5 V = 10–20 AFR)", 2.0, 10.0),
    NGK_POWERDEX("NGK Powerdex (0–5 V = 9–16 AFR)", 1.4, 9.0),
    CUSTOM("Custom scaling", 1.0, 0.0);

    public static final List<ControllerPreset> entries = Arrays.asList(values());
    public static final List<ControllerPreset> ENTRIES = entries;
    public static final List<ControllerPreset> presets = entries;

    public final String label;
    public final double defaultSlope;
    public final double defaultOffset;

    ControllerPreset(String label, double defaultSlope, double defaultOffset) {
        this.label = label;
        this.defaultSlope = defaultSlope;
        this.defaultOffset = defaultOffset;
    }
}
