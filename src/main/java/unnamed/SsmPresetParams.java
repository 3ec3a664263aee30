package unnamed;

import java.util.List;

public abstract class SsmPresetParams {
    /**
     * Each entry holds an id, a label and a unit. IAM / DAM has an empty unit.
     */
    public static final List PIDS = ListUtils.asList(new ParamEntry[]{new ParamEntry("P8", "Engine Speed", "rpm"), new ParamEntry("E113", "Boost (Relative, 4-byte)", "psi"), new ParamEntry("P2", "Coolant Temperature", "°C"), new ParamEntry("P13", "Throttle Opening Angle", "%"), new ParamEntry("E31", "IAM / DAM", ""), new ParamEntry("E40", "Knock Correction Advance", "°")});
}
