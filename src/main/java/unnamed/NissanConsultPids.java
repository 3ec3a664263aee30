/*
 * Builds, at class load, a single list of 18 ConsultRegisterDef entries. Each entry pairs a first
 * integer, an identifier, a display name, a unit, a second integer that is 1 or 2, and a
 * ValueFunctions instance chosen by an integer code.
 */
package unnamed;

import java.util.List;

public abstract class NissanConsultPids {

    /**
     * The first arguments are not contiguous (0, 4, 8 to 13, 15, 17, 20, 22, 23, 26 to 29, 34).
     * The 2 in the fifth position appears only for the entries at 0, 4, 20 and 34. ValueFunctions
     * codes are 7 for RPM, 24 for MAF, and then 8 to 23 in list order. Each code is bound when its
     * entry is constructed, so reordering the list does not change which conversion an entry uses.
     */
    public static final List pids = ListUtils.listOf(new ConsultRegisterDef[]{new ConsultRegisterDef(0, "NC_RPM", "CAS RPM", "RPM", 2, new ValueFunctions(7)), new ConsultRegisterDef(4, "NC_MAF", "MAF Voltage", "mV", 2, new ValueFunctions(24)), new ConsultRegisterDef(8, "NC_CLT", "Coolant Temp", "°C", 1, new ValueFunctions(8)), new ConsultRegisterDef(9, "NC_O2_LH", "O2 Sensor LH", "mV", 1, new ValueFunctions(9)), new ConsultRegisterDef(10, "NC_O2_RH", "O2 Sensor RH", "mV", 1, new ValueFunctions(10)), new ConsultRegisterDef(11, "NC_SPEED", "Vehicle Speed", "km/h", 1, new ValueFunctions(11)), new ConsultRegisterDef(12, "NC_BATT", "Battery Voltage", "V", 1, new ValueFunctions(12)), new ConsultRegisterDef(13, "NC_TPS", "Throttle Position", "mV", 1, new ValueFunctions(13)), new ConsultRegisterDef(15, "NC_FUEL_TEMP", "Fuel Temp", "°C", 1, new ValueFunctions(14)), new ConsultRegisterDef(17, "NC_IAT", "Intake Air Temp", "°C", 1, new ValueFunctions(15)), new ConsultRegisterDef(20, "NC_INJ_LH", "Injection Time LH", "ms", 2, new ValueFunctions(16)), new ConsultRegisterDef(22, "NC_IGN_TIMING", "Ignition Timing", "° BTDC", 1, new ValueFunctions(17)), new ConsultRegisterDef(23, "NC_AAC", "Idle Air Valve", "%", 1, new ValueFunctions(18)), new ConsultRegisterDef(26, "NC_AF_ALPHA_LH", "A/F Alpha LH", "%", 1, new ValueFunctions(19)), new ConsultRegisterDef(27, "NC_AF_ALPHA_RH", "A/F Alpha RH", "%", 1, new ValueFunctions(20)), new ConsultRegisterDef(28, "NC_AF_LEARN_LH", "A/F Learn LH", "%", 1, new ValueFunctions(21)), new ConsultRegisterDef(29, "NC_AF_LEARN_RH", "A/F Learn RH", "%", 1, new ValueFunctions(22)), new ConsultRegisterDef(34, "NC_INJ_RH", "Injection Time RH", "ms", 2, new ValueFunctions(23))});
}
