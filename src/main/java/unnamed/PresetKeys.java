package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The built-in presets of each vehicle family: the parameters a new car's dash and pull log start
 * with, and its alarm rules. Subaru SSM families use the SSM channels (SsmPresetParams.PIDS) and the
 * default alerts; every other family the standard OBD-II channels and no alarm preset. There are
 * no built-in snapshot presets.
 */
public final class PresetKeys {

    /** The built-in snapshot presets. */
    public static final List ALL = Collections.emptyList();

    /** The OBD-II channels a generic preset logs: rpm, manifold pressure, throttle, temperatures, timing, airflow and trims. */
    public static final List<String> OBD_PRESET_CODES = Arrays.asList("OBD_0C", "OBD_0B", "OBD_11", "OBD_05", "OBD_0F", "OBD_0E", "OBD_10", "OBD_06", "OBD_07");

    /** The names that the families' built-in presets are saved under. */
    public static final kotlin.Lazy builtInPresetNames = kotlin.LazyKt.lazy(() -> {
        java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<>();
        for (VehicleFamily family : VehicleFamily.values()) {
            names.add(family.id.replace('_', ' '));
        }
        return names;
    });

    private PresetKeys() {
    }

    public static boolean isSsm(ConnectionSelection selection) {
        VehicleFamily family = selection.vehicleFamilyId;
        return family == VehicleFamily.SUBARU_SSM_KLINE || family == VehicleFamily.SUBARU_SSM_CAN || family == VehicleFamily.SUBARU_SSM_CAN_HYBRID;
    }

    /** The name the family's presets are saved under, e.g. "SUBARU SSM KLINE". */
    public static String presetNameFor(ConnectionSelection selection) {
        return selection.vehicleFamilyId.id.replace('_', ' ');
    }

    /** The dash parameters of the family. */
    public static List parametersFor(ConnectionSelection selection) {
        return loggingParamsFor(selection);
    }

    /** The parameters a pull logs for the family, as ParamEntry. */
    public static List loggingParamsFor(ConnectionSelection selection) {
        return isSsm(selection) ? SsmPresetParams.PIDS : obdEntries();
    }

    /** The OBD-II PIDs polled for the family; null for the SSM families, which poll their own channels. */
    public static List pidsFor(ConnectionSelection selection) {
        return isSsm(selection) ? null : obdEntries();
    }

    /** The family's alarm rules (AlarmEntry); null when it has none. */
    public static List alarmRulesFor(ConnectionSelection selection) {
        return isSsm(selection) ? AlertDefinitions.ALERTS : null;
    }

    /** The family's snapshot presets among the available parameters: none are built in. */
    public static List buildPresets(ConnectionSelection selection, Set availableIds) {
        return Collections.emptyList();
    }

    private static List obdEntries() {
        ArrayList entries = new ArrayList();
        for (String code : OBD_PRESET_CODES) {
            for (Object item : StandardObdPids.pids) {
                PidDefinition pid = (PidDefinition) item;
                if (pid.code.equals(code)) {
                    entries.add(new ParamEntry(pid.code, pid.name, pid.unit));
                }
            }
        }
        return entries;
    }
}
