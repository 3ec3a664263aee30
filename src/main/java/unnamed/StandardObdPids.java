package unnamed;

import kotlin.Pair;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixed OBD PID definitions plus per-unit-system unit overrides keyed by code.
 */
public abstract class StandardObdPids {
    public static final List pids;
    public static final java.util.Map unitOverrides;
    public static final Map psiUnits;

    static {
        // Each pid number matches the hex suffix of its code, e.g. 12 is "OBD_0C". This order is
        // kept in every converted list and display list.
        PidDefinition[] pidDefinitionArr = {new PidDefinition(1, "OBD_01", "MIL on", ""), new PidDefinition(3, "OBD_03", "Fuel system status", ""), new PidDefinition(4, "OBD_04", "Engine load", "%"), new PidDefinition(5, "OBD_05", "Coolant temp", "\u00b0C"), new PidDefinition(6, "OBD_06", "STFT bank 1", "%"), new PidDefinition(7, "OBD_07", "LTFT bank 1", "%"), new PidDefinition(8, "OBD_08", "STFT bank 2", "%"), new PidDefinition(9, "OBD_09", "LTFT bank 2", "%"), new PidDefinition(10, "OBD_0A", "Fuel pressure", "kPa"), new PidDefinition(11, "OBD_0B", "Intake manifold pressure", "kPa"), new PidDefinition(12, "OBD_0C", "Engine RPM", "rpm"), new PidDefinition(13, "OBD_0D", "Vehicle speed", "km/h"), new PidDefinition(14, "OBD_0E", "Timing advance", "\u00b0"), new PidDefinition(15, "OBD_0F", "Intake air temp", "\u00b0C"), new PidDefinition(16, "OBD_10", "MAF flow", "g/s"), new PidDefinition(17, "OBD_11", "Throttle", "%"), new PidDefinition(31, "OBD_1F", "Run time", "s"), new PidDefinition(33, "OBD_21", "Distance MIL on", "km"), new PidDefinition(34, "OBD_22", "Fuel rail pressure", "kPa"), new PidDefinition(36, "OBD_24", "A/F sensor 1 lambda", "\u03bb"), new PidDefinition(44, "OBD_2C", "EGR", "%"), new PidDefinition(45, "OBD_2D", "EGR error", "%"), new PidDefinition(47, "OBD_2F", "Fuel level", "%"), new PidDefinition(49, "OBD_31", "Distance since clear", "km"), new PidDefinition(51, "OBD_33", "Barometric pressure", "kPa"), new PidDefinition(52, "OBD_34", "A/F sensor 1 lambda (current)", "\u03bb"), new PidDefinition(66, "OBD_42", "Control module voltage", "V"), new PidDefinition(67, "OBD_43", "Absolute load", "%"), new PidDefinition(68, "OBD_44", "Commanded equiv ratio", "\u03bb"), new PidDefinition(69, "OBD_45", "Relative throttle", "%"), new PidDefinition(70, "OBD_46", "Ambient air temp", "\u00b0C"), new PidDefinition(71, "OBD_47", "Absolute throttle B", "%"), new PidDefinition(73, "OBD_49", "Accelerator pedal", "%"), new PidDefinition(76, "OBD_4C", "Commanded throttle", "%"), new PidDefinition(92, "OBD_5C", "Engine oil temp", "\u00b0C")};
        pids = ListUtils.listOf(pidDefinitionArr);
        // Pressure PIDs shown in psi.
        Map psiOverrides = CollectionUtils.mapOf(new Pair("OBD_0A", "psi"), new Pair("OBD_0B", "psi"), new Pair("OBD_22", "psi"), new Pair("OBD_33", "psi"));
        // Holds only the pressure overrides; ordinal 0 applies just these.
        psiUnits = psiOverrides;
        // Temperature, speed and distance overrides, combined with the psi ones.
        unitOverrides = CollectionUtils.plus(CollectionUtils.mapOf(new Pair("OBD_05", "\u00b0F"), new Pair("OBD_0F", "\u00b0F"), new Pair("OBD_46", "\u00b0F"), new Pair("OBD_5C", "\u00b0F"), new Pair("OBD_0D", "mph"), new Pair("OBD_21", "mi"), new Pair("OBD_31", "mi")), psiOverrides);
    }

    /**
     * One ChannelDescriptor per converted PID, in the same order as the table.
     */
    public static ArrayList toDisplayItems(UnitSystem unitSystem) {
        ArrayList converted = convertUnits(unitSystem);
        ArrayList items = new ArrayList(CollectionUtils.collectionSizeOrDefault(converted, 10));
        Iterator it = converted.iterator();
        while (it.hasNext()) {
            PidDefinition pidDefinition = (PidDefinition) it.next();
            items.add(new ChannelDescriptor(pidDefinition.code, pidDefinition.name, pidDefinition.pid, 2, new Linear(1.0), pidDefinition.unit, null, 0, 0, 0, null, 0, false, 8128));
        }
        return items;
    }

    /**
     * Returns new PidDefinition copies, so the shared static list is never changed. Codes with no
     * override keep their base unit. Only ordinals 0 and 1 are handled.
     */
    public static ArrayList convertUnits(UnitSystem unitSystem) {
        // Fails with a NullPointerException on a null unitSystem.
        unitSystem.getClass();
        int ordinal = unitSystem.ordinal();
        List list = pids;
        if (ordinal == 0) {
            ArrayList converted = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
            for (PidDefinition pidDefinition : (List<PidDefinition>) list) {
                int pid = pidDefinition.pid;
                String code = pidDefinition.code;
                String name = pidDefinition.name;
                // e.g. "OBD_0A" becomes "psi" while "OBD_05" stays "°C".
                String unit = (String) psiUnits.get(code);
                if (unit == null) {
                    unit = pidDefinition.unit;
                }
                converted.add(new PidDefinition(pid, code, name, unit));
            }
            return converted;
        }
        if (ordinal != 1) {
            Preconditions.unexpectedValue();
            return null;
        }
        ArrayList converted = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
        for (PidDefinition pidDefinition : (List<PidDefinition>) list) {
            int pid = pidDefinition.pid;
            String code = pidDefinition.code;
            String name = pidDefinition.name;
            // All overrides apply here, e.g. "OBD_05" becomes "°F", "OBD_0D" becomes "mph" and
            // "OBD_0A" becomes "psi".
            String unit = (String) unitOverrides.get(code);
            if (unit == null) {
                unit = pidDefinition.unit;
            }
            converted.add(new PidDefinition(pid, code, name, unit));
        }
        return converted;
    }
}
