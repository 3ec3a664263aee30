/*
 * Builds fixed tables of ECU parameters once, when the class loads. Each entry pairs a request id
 * with a code, a label, a unit and a scaling formula written in terms of the raw value x, plus a
 * flag that newParameter derives from its last argument. parameters holds 57 MUT entries.
 * boostParameter is a second reading of id 56 shifted by 14.7. dsmParameters holds 20 entries
 * whose ids overlap the MUT ones but whose formulas can differ.
 */
package unnamed;

import kotlin.Pair;
import java.util.List;

/**
 * Has no instance state. The single instance made in the static block is handed to newParameter,
 * which ignores it.
 */
public final class EcuDataTable {
  /**
   * Holds the 57 MUT entries from paramDefArr. Each code spells its id in hex; for example, id 33
   * is MUT_21.
   */
  public static final List parameters;
  /**
   * Shares id 56 and the 0.19348 scale with MUT_38 but subtracts 14.7, so x = 76 reads 14.70448
   * psi there and about 0.0045 here.
   */
  public static final ParamDef boostParameter;
  /**
   * Holds 20 entries whose ids repeat MUT ids such as 7, 12 and 33, so an id alone does not say
   * which formula applies.
   */
  public static final List dsmParameters;

  static {
    EcuDataTable ecuDataTable = new EcuDataTable();
    // Sized to exactly 57. A new entry needs a larger array and the next index; otherwise
    // paramDefArr[57] throws ArrayIndexOutOfBoundsException.
    ParamDef[] paramDefArr = new ParamDef[57];
    // Arguments are id, code, label, unit, formula text and a flag mask. For example, x = 50 gives
    // 50-20 = 30 degrees.
    paramDefArr[0] = newParameter(ecuDataTable, 4, "MUT_04", "Timing Advance (interpolated)", "°", "x-20", 96);
    paramDefArr[1] = newParameter(ecuDataTable, 6, "MUT_06", "Timing Advance", "°", "x-20", 96);
    paramDefArr[2] = newParameter(ecuDataTable, 7, "MUT_07", "Coolant Temp", "°C", "x", 96);
    // (x-128)*0.1953125 centres the trim on 128: x = 148 gives 20*0.1953125 = 3.90625 %, and x =
    // 108 gives -3.90625 %.
    paramDefArr[3] = newParameter(ecuDataTable, 12, "MUT_0C", "LTFT Low", "%", "(x-128)*0.1953125", 96);
    paramDefArr[4] = newParameter(ecuDataTable, 13, "MUT_0D", "LTFT Mid", "%", "(x-128)*0.1953125", 96);
    paramDefArr[5] = newParameter(ecuDataTable, 14, "MUT_0E", "LTFT High", "%", "(x-128)*0.1953125", 96);
    paramDefArr[6] = newParameter(ecuDataTable, 15, "MUT_0F", "STFT (O2 Feedback Trim)", "%", "(x-128)*0.1953125", 96);
    paramDefArr[7] = newParameter(ecuDataTable, 16, "MUT_10", "Coolant Temp (scaled)", "°C", "x-40", 96);
    paramDefArr[8] = newParameter(ecuDataTable, 17, "MUT_11", "MAF Air Temp (scaled)", "°C", "x-40", 96);
    // Mask 64 rather than 96 makes newParameter store true. The result falls as x rises: x = 100
    // gives (597.7-270-32)/1.8 ≈ 164.3.
    paramDefArr[9] = newParameter(ecuDataTable, 18, "MUT_12", "EGR Temperature", "°C", "(597.7-2.7*x-32)/1.8", 64);
    paramDefArr[10] = newParameter(ecuDataTable, 19, "MUT_13", "Front O2 Sensor", "V", "0.01952*x", 96);
    paramDefArr[11] = newParameter(ecuDataTable, 20, "MUT_14", "Battery Voltage", "V", "0.07333*x", 96);
    paramDefArr[12] = newParameter(ecuDataTable, 21, "MUT_15", "Barometric Pressure", "kPa", "0.49*x", 96);
    paramDefArr[13] = newParameter(ecuDataTable, 22, "MUT_16", "ISC Steps", "steps", "x", 96);
    paramDefArr[14] = newParameter(ecuDataTable, 23, "MUT_17", "Throttle Position", "%", "x*100/255", 96);
    paramDefArr[15] = newParameter(ecuDataTable, 26, "MUT_1A", "Airflow (MAF)", "Hz", "6.25*x", 96);
    paramDefArr[16] = newParameter(ecuDataTable, 28, "MUT_1C", "Engine Load", "load", "5*x/8", 96);
    paramDefArr[17] = newParameter(ecuDataTable, 29, "MUT_1D", "Accel Enrichment", "", "200*x/255", 96);
    paramDefArr[18] = newParameter(ecuDataTable, 31, "MUT_1F", "Engine Load (previous)", "load", "5*x/8", 96);
    // x = 64 gives 31.25*64 = 2000 rpm, and x = 255 gives 7968.75.
    paramDefArr[19] = newParameter(ecuDataTable, 33, "MUT_21", "Engine RPM", "rpm", "31.25*x", 96);
    paramDefArr[20] = newParameter(ecuDataTable, 36, "MUT_24", "Target Idle RPM", "rpm", "7.8*x", 96);
    paramDefArr[21] = newParameter(ecuDataTable, 37, "MUT_25", "ISCV Value", "count", "x", 96);
    paramDefArr[22] = newParameter(ecuDataTable, 38, "MUT_26", "Knock Sum", "count", "x", 96);
    paramDefArr[23] = newParameter(ecuDataTable, 39, "MUT_27", "Octane Level", "%", "100*x/255", 96);
    paramDefArr[24] = newParameter(ecuDataTable, 41, "MUT_29", "Injector Pulse Width", "ms", "0.256*x", 96);
    paramDefArr[25] = newParameter(ecuDataTable, 44, "MUT_2C", "Air Volume", "", "x", 96);
    paramDefArr[26] = newParameter(ecuDataTable, 46, "MUT_2E", "Speed Sensor Frequency", "Hz", "x", 96);
    paramDefArr[27] = newParameter(ecuDataTable, 47, "MUT_2F", "Vehicle Speed", "km/h", "2*x", 96);
    paramDefArr[28] = newParameter(ecuDataTable, 48, "MUT_30", "Knock Sensor Voltage", "V", "0.0195*x", 96);
    // x is the divisor, so a larger x gives a smaller ratio: x = 128 gives 14.7, and x = 147 gives
    // 12.8.
    paramDefArr[29] = newParameter(ecuDataTable, 50, "MUT_32", "Target AFR (map)", "AFR", "(14.7*128)/x", 96);
    paramDefArr[30] = newParameter(ecuDataTable, 51, "MUT_33", "Corrected Timing Advance", "°", "x-20", 96);
    paramDefArr[31] = newParameter(ecuDataTable, 54, "MUT_36", "Active Fault Count", "count", "x", 96);
    paramDefArr[32] = newParameter(ecuDataTable, 55, "MUT_37", "Stored Fault Count", "count", "x", 96);
    // boostParameter below reads the same id 56 with the same scale.
    paramDefArr[33] = newParameter(ecuDataTable, 56, "MUT_38", "MAP (MDP, absolute)", "psi", "0.19348*x", 96);
    paramDefArr[34] = newParameter(ecuDataTable, 58, "MUT_3A", "Intake Air Temp (unscaled)", "°C", "x", 96);
    paramDefArr[35] = newParameter(ecuDataTable, 60, "MUT_3C", "Rear O2 Sensor", "V", "0.01952*x", 96);
    paramDefArr[36] = newParameter(ecuDataTable, 61, "MUT_3D", "Front O2 Sensor #2", "V", "0.01952*x", 96);
    paramDefArr[37] = newParameter(ecuDataTable, 62, "MUT_3E", "Rear O2 Sensor #2", "V", "0.01952*x", 96);
    paramDefArr[38] = newParameter(ecuDataTable, 74, "MUT_4A", "Purge Solenoid Duty", "%", "x*100/255", 96);
    paramDefArr[39] = newParameter(ecuDataTable, 80, "MUT_50", "LTFT In Use", "%", "(x-128)*0.1953125", 96);
    paramDefArr[40] = newParameter(ecuDataTable, 84, "MUT_54", "Accel Enrichment (TPS)", "%", "x*100/255", 96);
    paramDefArr[41] = newParameter(ecuDataTable, 85, "MUT_55", "Decel Enleanment (TPS)", "%", "x*100/255", 96);
    paramDefArr[42] = newParameter(ecuDataTable, 86, "MUT_56", "Accel Load Change", "%", "x*100/255", 96);
    paramDefArr[43] = newParameter(ecuDataTable, 87, "MUT_57", "Decel Load Change", "%", "x*100/255", 96);
    paramDefArr[44] = newParameter(ecuDataTable, 106, "MUT_6A", "Knock ADC (processed)", "count", "x", 96);
    paramDefArr[45] = newParameter(ecuDataTable, 107, "MUT_6B", "Knock Base", "count", "x", 96);
    paramDefArr[46] = newParameter(ecuDataTable, 108, "MUT_6C", "Knock Var (sum addition)", "count", "x", 96);
    paramDefArr[47] = newParameter(ecuDataTable, 109, "MUT_6D", "Knock Change", "count", "x", 96);
    paramDefArr[48] = newParameter(ecuDataTable, 110, "MUT_6E", "Knock Dynamics", "count", "x", 96);
    paramDefArr[49] = newParameter(ecuDataTable, 111, "MUT_6F", "Knock Flag (acceleration)", "count", "x", 96);
    paramDefArr[50] = newParameter(ecuDataTable, 118, "MUT_76", "ISCV Demand", "%", "100*x/255", 96);
    paramDefArr[51] = newParameter(ecuDataTable, 121, "MUT_79", "Injector Latency", "ms", "x", 96);
    paramDefArr[52] = newParameter(ecuDataTable, 133, "MUT_85", "EGR Duty", "%", "x/1.28", 96);
    // x = 100 gives 50 %. The x/1.28 on the line above maps x = 128 to 100 %.
    paramDefArr[53] = newParameter(ecuDataTable, 134, "MUT_86", "Wastegate Duty (WGDC)", "%", "x/2", 96);
    paramDefArr[54] = newParameter(ecuDataTable, 138, "MUT_8A", "Load Error", "load", "0.15625*x-20", 96);
    // Centred on 128: x = 128 gives 0.5*128-64 = 0, and x = 140 gives 6.
    paramDefArr[55] = newParameter(ecuDataTable, 139, "MUT_8B", "WGDC Correction", "%", "0.5*x-64", 96);
    paramDefArr[56] = newParameter(ecuDataTable, 150, "MUT_96", "MAF ADC (raw)", "count", "x", 96);
    parameters = ListUtils.toList(paramDefArr);
    // Made after parameters and kept out of that list, so it sits only in this field.
    boostParameter = newParameter(ecuDataTable, 56, "MUT_38_BOOST", "Boost (MAP − 14.7 psi)", "psi", "0.19348*x-14.7", 96);
    // The first entry skips newParameter so that it can set its boolean to true directly and carry
    // a sixth text argument; newParameter passes an empty one. The DSM fuel trims scale by 100/128
    // = 0.78125 per step, four times the MUT 0.1953125, so x = 148 gives 15.625 % here against
    // 3.90625 % there.
    dsmParameters = ListUtils.toList(new ParamDef[] {
      new ParamDef(6, "DSM_06", "Timing Advance", "°", "x-10", "x-10 on 1990-93 ECUs (MMCd); x-20 on 1995+ — see timingOffsetFor", true),
      newParameter(ecuDataTable, 7, "DSM_07", "Coolant Temp", "°C", "(308-1.45*x-32)/1.8", 64),
      newParameter(ecuDataTable, 12, "DSM_0C", "Fuel Trim Low", "%", "(x-128)*100/128", 96),
      newParameter(ecuDataTable, 13, "DSM_0D", "Fuel Trim Mid", "%", "(x-128)*100/128", 96),
      newParameter(ecuDataTable, 14, "DSM_0E", "Fuel Trim High", "%", "(x-128)*100/128", 96),
      newParameter(ecuDataTable, 15, "DSM_0F", "O2 Feedback Trim", "%", "(x-128)*100/128", 96),
      newParameter(ecuDataTable, 18, "DSM_12", "EGR Temperature", "°C", "(597.7-2.7*x-32)/1.8", 64),
      newParameter(ecuDataTable, 19, "DSM_13", "O2 Sensor", "V", "0.0195*x", 96),
      newParameter(ecuDataTable, 20, "DSM_14", "Battery Voltage", "V", "0.0733*x", 96),
      newParameter(ecuDataTable, 21, "DSM_15", "Barometric Pressure", "kPa", "0.486*x", 96),
      newParameter(ecuDataTable, 22, "DSM_16", "ISC Steps", "steps", "x", 96),
      newParameter(ecuDataTable, 23, "DSM_17", "Throttle Position", "%", "x*100/255", 96),
      newParameter(ecuDataTable, 26, "DSM_1A", "Airflow (MAF)", "Hz", "6.29*x", 96),
      newParameter(ecuDataTable, 29, "DSM_1D", "Accel Enrichment", "%", "x*100/255", 96),
      newParameter(ecuDataTable, 33, "DSM_21", "Engine RPM", "rpm", "31.25*x", 96),
      newParameter(ecuDataTable, 38, "DSM_26", "Knock Sum (1G, 98-99 2G)", "count", "x", 96),
      newParameter(ecuDataTable, 41, "DSM_29", "Injector Pulse Width", "ms", "0.256*x", 96),
      newParameter(ecuDataTable, 44, "DSM_2C", "Air Volume", "", "x", 96),
      newParameter(ecuDataTable, 58, "DSM_3A", "Intake Air Temp", "°C", "(358-1.69*x-32)/1.8", 64),
      newParameter(ecuDataTable, 62, "DSM_3E", "Knock Sum (95-97 2G)", "count", "x", 96),
    });
    ListUtils.toList(new Pair[] {
      new Pair(Integer.valueOf(11), "Oxygen sensor"),
      new Pair(Integer.valueOf(12), "Intake air flow sensor"),
      new Pair(Integer.valueOf(13), "Intake air temperature sensor"),
      new Pair(Integer.valueOf(14), "Throttle position sensor"),
      new Pair(Integer.valueOf(15), "ISC motor position sensor"),
      new Pair(Integer.valueOf(21), "Engine coolant temperature sensor"),
      new Pair(Integer.valueOf(22), "Engine speed (crank angle) sensor"),
      new Pair(Integer.valueOf(23), "TDC sensor"),
      new Pair(Integer.valueOf(24), "Vehicle speed sensor"),
      new Pair(Integer.valueOf(25), "Barometric pressure sensor"),
      new Pair(Integer.valueOf(31), "Knock sensor"),
      new Pair(Integer.valueOf(41), "Injector circuit"),
      new Pair(Integer.valueOf(42), "Fuel pump relay"),
      new Pair(Integer.valueOf(43), "EGR"),
      new Pair(Integer.valueOf(44), "Ignition coil"),
      new Pair(Integer.valueOf(36), "Ignition circuit"),
    });
  }

  /**
   * Ignores ecuDataTable and passes an empty sixth text. The boolean comes from bit 32 of i2: 96
   * (64+32) has that bit set and yields false, while 64 lacks it and yields true.
   */
  public static ParamDef newParameter(EcuDataTable ecuDataTable, int i, String str, String str2, String str3, String str4, int i2) {
    return new ParamDef(i, str, str2, str3, str4, "", (i2 & 32) == 0);
  }
}
