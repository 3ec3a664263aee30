/*
 * Builds arrays, once at class load, indexed by enum ordinal, that give each Measurement and
 * CorrectionSource constant a branch number; any constant not assigned here reads 0.
 */
package unnamed;

/** The when-branch numbers (1-based, by declaration order) of the dyno method and speed source. */
public final class DynoSwitchMaps {
    public static final int[] $SwitchMap$unnamed$Measurement;
    public static final int[] $SwitchMap$unnamed$CorrectionSource;

    static {
        // Sized from values() and indexed by ordinal(), so reordering the enum keeps these numbers
        // right, but a new constant stays 0 until it is listed.
        int[] methods = new int[Measurement.values().length];
        methods[Measurement.ACCEL.ordinal()] = 1;
        methods[Measurement.AIRFLOW.ordinal()] = 2;
        $SwitchMap$unnamed$Measurement = methods;
        int[] sources = new int[CorrectionSource.values().length];
        sources[CorrectionSource.GPS.ordinal()] = 1;
        sources[CorrectionSource.TIRE.ordinal()] = 2;
        sources[CorrectionSource.ECU.ordinal()] = 3;
        $SwitchMap$unnamed$CorrectionSource = sources;
    }

    private DynoSwitchMaps() {
    }
}
