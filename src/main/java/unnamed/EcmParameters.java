/*
 * Holds a fixed catalogue of ECMLink parameter definitions, each pairing a data id and display
 * text with a bit width, optional ParameterId roles and a converter from raw reading to physical
 * units. An incoming id is resolved by findParameter, which picks one of three id-to-name tables
 * by table id and then looks the name up in parametersByName to get the definition.
 * buildSensorList turns the catalogue into channel descriptors, and findSupportedParameter picks
 * which available id serves a given role. All state is static and built once at class load, so the
 * textual order of the fields matters.
 */
package unnamed;

import kotlin.Pair;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** ECMLink parameter definitions, data-id lookup tables and raw-to-physical converters. */
public final class EcmParameters {

    // The trailing argument marks which constructor arguments fall back to their defaults.
    private static final EcmLinkParamDef AdjToolIgnDelay = new EcmLinkParamDef(
            "AdjToolIgnDelay", "ECM_TIMING", "Timing Advance", "deg", 8, null,
            v -> convertTiming(((Number) v).doubleValue()), 96);

    /**
     * Definitions given a role set are the ones findSupportedParameter can match by role. Each
     * converter lambda casts its argument to Number, so a non-numeric value throws
     * ClassCastException. For this one, raw 20 gives 20 × 0.351562 = 7.03124 degrees.
     */
    private static final EcmLinkParamDef RawKnock = new EcmLinkParamDef(
            "RawKnock", "ECM_KNOCK", "Knock Retard", "deg", 8,
            BaseState.setOf(ParameterId.KNOCK_RETARD), v -> convertKnockRetard(((Number) v).doubleValue()), 32);

    /**
     * Read as 16 bits, so buildSensorList gives it a 2-byte channel; the converter divides a
     * constant by the raw value, so larger raw readings mean lower rpm.
     */
    private static final EcmLinkParamDef RawMPR = new EcmLinkParamDef(
            "RawMPR", "ECM_RPM", "Engine RPM", "rpm", 16,
            BaseState.setOf(ParameterId.RPM), v -> convertRpm(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef InjOnTime = new EcmLinkParamDef(
            "InjOnTime", "ECM_IPW", "Injector Pulse Width", "ms", 16, null,
            v -> convertInjPw(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef InjOnTimeReal = new EcmLinkParamDef(
            "InjOnTimeReal", "ECM_IPW_REAL", "Injector PW (Real)", "ms", 16, null,
            v -> convertInjPw(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef InjOnTime640 = new EcmLinkParamDef(
            "InjOnTime640", "ECM_IPW_640", "Injector PW (640cc)", "ms", 16, null,
            v -> convertInjPw(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawThrotPos = new EcmLinkParamDef(
            "RawThrotPos", "ECM_TPS", "Throttle Position", "%", 8,
            BaseState.setOf(ParameterId.THROTTLE), v -> convertThrottle(((Number) v).doubleValue()), 32);

    /**
     * Uses a SensorValueConverter built with 8 instead of one of the local conversion methods.
     */
    private static final EcmLinkParamDef TPSVoltage = new EcmLinkParamDef(
            "TPSVoltage", "ECM_TPS_V", "TPS Voltage", "V", 8, null,
            new SensorValueConverter(8), 96);

    private static final EcmLinkParamDef RawBatVolts = new EcmLinkParamDef(
            "RawBatVolts", "ECM_BATT", "Battery Voltage", "V", 8,
            BaseState.setOf(ParameterId.BATTERY), v -> convertBattery(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef RawFrO2Volts = new EcmLinkParamDef(
            "RawFrO2Volts", "ECM_FRO2", "Front O2", "V", 8, null,
            v -> convertO2Volts(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawRrO2Volts = new EcmLinkParamDef(
            "RawRrO2Volts", "ECM_RRO2", "Rear O2", "V", 8, null,
            v -> convertO2Volts(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef LatestSpeed = new EcmLinkParamDef(
            "LatestSpeed", "ECM_SPEED", "Vehicle Speed", "mph", 8,
            BaseState.setOf(ParameterId.SPEED), v -> convertSpeed(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef STFuelTrim = new EcmLinkParamDef(
            "STFuelTrim", "ECM_STFT", "Short Term Fuel Trim", "%", 8,
            BaseState.setOf(ParameterId.STFT_BANK1), v -> convertFuelTrimPct(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef LTFuelTrim1 = new EcmLinkParamDef(
            "LTFuelTrim1", "ECM_LTFT_LO", "LTFT Lo", "%", 8, null,
            v -> convertFuelTrimPct(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef LTFuelTrim2 = new EcmLinkParamDef(
            "LTFuelTrim2", "ECM_LTFT_MID", "LTFT Mid", "%", 8, null,
            v -> convertFuelTrimPct(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef LTFuelTrim3 = new EcmLinkParamDef(
            "LTFuelTrim3", "ECM_LTFT_HI", "LTFT Hi", "%", 8, null,
            v -> convertFuelTrimPct(((Number) v).doubleValue()), 96);

    /**
     * The only definition carrying two roles, so findSupportedParameter can select it for either
     * LTFT_BANK1 or SELECTED_LTFT.
     */
    private static final EcmLinkParamDef SelectedLTFTVal = new EcmLinkParamDef(
            "SelectedLTFTVal", "ECM_SEL_LTFT", "Selected LTFT", "%", 8,
            ByteArrayUtils.toSet(new ParameterId[]{
                    ParameterId.LTFT_BANK1, ParameterId.SELECTED_LTFT}),
            v -> convertFuelTrimPct(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef OpenLoopEnrichment = new EcmLinkParamDef(
            "OpenLoopEnrichment", "ECM_OL_ENRICH", "Open Loop Enrichment", "%", 8,
            BaseState.setOf(ParameterId.FUEL_STATUS), v -> convertOlEnrich(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef RawBaroPress = new EcmLinkParamDef(
            "RawBaroPress", "ECM_BARO", "Barometric Pressure", "psi", 8, null,
            v -> convertBaro(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawMDPSensor = new EcmLinkParamDef(
            "RawMDPSensor", "ECM_MDP", "Boost (MDP)", "psi", 8,
            BaseState.setOf(ParameterId.BOOST), v -> convertMdp(((Number) v).doubleValue()), 32);

    /**
     * Passes null for both the role set and the converter; the trailing argument is 224 in every
     * such definition, against 96 where only the roles are null.
     */
    private static final EcmLinkParamDef LongTermOctane = new EcmLinkParamDef(
            "LongTermOctane", "ECM_OCTANE", "Octane Number", "", 8, null, null, 224);

    private static final EcmLinkParamDef IdleSetting = new EcmLinkParamDef(
            "IdleSetting", "ECM_ISC", "ISC Position", "", 8, null, null, 224);

    private static final EcmLinkParamDef LearnedIdleOffset = new EcmLinkParamDef(
            "LearnedIdleOffset", "ECM_LRND_IDLE", "Learned Idle Adj", "", 8, null,
            null, 224);

    private static final EcmLinkParamDef LearnedIdleOffsetAC = new EcmLinkParamDef(
            "LearnedIdleOffsetAC", "ECM_LRND_IDLE_AC", "Learned Idle Adj AC", "", 8, null,
            null, 224);

    private static final EcmLinkParamDef RawKnock1 = new EcmLinkParamDef(
            "RawKnock1", "ECM_KNOCK1", "RawKnock Cyl 1", "", 8, null,
            v -> compandedKnock(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawKnock2 = new EcmLinkParamDef(
            "RawKnock2", "ECM_KNOCK2", "RawKnock Cyl 2", "", 8, null,
            v -> compandedKnock(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawKnock3 = new EcmLinkParamDef(
            "RawKnock3", "ECM_KNOCK3", "RawKnock Cyl 3", "", 8, null,
            v -> compandedKnock(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawKnock4 = new EcmLinkParamDef(
            "RawKnock4", "ECM_KNOCK4", "RawKnock Cyl 4", "", 8, null,
            v -> compandedKnock(((Number) v).doubleValue()), 96);

    /**
     * Shares the BOOST role with RawMDPSensor; since RawMDPSensor comes earlier in parameters, the
     * first pass of findSupportedParameter prefers ECM_MDP when both ids are available.
     */
    private static final EcmLinkParamDef MAPAdj = new EcmLinkParamDef(
            "MAPAdj", "ECM_BOOST", "ECU Boost", "psi", 16,
            BaseState.setOf(ParameterId.BOOST), v -> convertEcuBoost(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef WGSBoostTarget = new EcmLinkParamDef(
            "WGSBoostTarget", "ECM_WGS_TGT", "Boost Target", "psi", 8, null,
            v -> convertWgsTarget(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef CurrWGWidth = new EcmLinkParamDef(
            "CurrWGWidth", "ECM_WGS_DUTY", "Wastegate Duty", "%", 8, null,
            v -> convertWgsDuty(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef WGSTrim = new EcmLinkParamDef(
            "WGSTrim", "ECM_WGS_TRIM", "WGS Trim", "%", 8, null,
            v -> convertWgsTrim(((Number) v).doubleValue()), 96);

    /**
     * Coolant and intake temperature, and RawEGRTemp below, all go through the shared
     * rawAxis/physicalAxis table rather than a formula.
     */
    private static final EcmLinkParamDef RawCoolantTemp = new EcmLinkParamDef(
            "RawCoolantTemp", "ECM_ECT", "Coolant Temp", "C", 8,
            BaseState.setOf(ParameterId.COOLANT_TEMP), v -> convertTempLookup(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef RawIntakeTemp = new EcmLinkParamDef(
            "RawIntakeTemp", "ECM_IAT", "Intake Air Temp", "C", 8,
            BaseState.setOf(ParameterId.IAT), v -> convertTempLookup(((Number) v).doubleValue()), 32);

    /**
     * Reuses the O2 voltage converter, so its result has the same scale as the two O2 channels.
     */
    private static final EcmLinkParamDef OffsetCoolantTemp = new EcmLinkParamDef(
            "OffsetCoolantTemp", "ECM_OFF_ECT", "Offset Coolant Temp", "V", 8, null,
            v -> convertO2Volts(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawAirLoad = new EcmLinkParamDef(
            "RawAirLoad", "ECM_LOAD", "Load Factor", "", 16, null,
            v -> convertLoadFactor(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef SDFactor = new EcmLinkParamDef(
            "SDFactor", "ECM_SD", "SD Factor", "", 8, null, null, 224);

    private static final EcmLinkParamDef CrankingFuelAdj = new EcmLinkParamDef(
            "CrankingFuelAdj", "ECM_CRANK_FUEL", "Cranking Fuel Adj", "", 8, null,
            v -> convertCrankFuel(((Number) v).doubleValue()), 96);

    /**
     * 16-bit raw value scaled so the full range 65535 maps to 100 percent.
     */
    private static final EcmLinkParamDef FFDblPW = new EcmLinkParamDef(
            "FFDblPW", "ECM_FF_ETH", "Flex Fuel Ethanol", "%", 16, null,
            v -> convertFlexFuel(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef KnockThreshold = new EcmLinkParamDef(
            "KnockThreshold", "ECM_KNK_THRESH", "Knock Threshold", "", 8, null, null, 224);

    private static final EcmLinkParamDef RPMpsiaVE = new EcmLinkParamDef(
            "RPMpsiaVE", "ECM_VE_ADJ", "VE Adj", "", 8, null,
            v -> convertVeAdj(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef SDTempAdj = new EcmLinkParamDef(
            "SDTempAdj", "ECM_SD_TEMP", "SD Temp Adj", "", 8, null,
            v -> convertSdTempAdj(((Number) v).doubleValue()), 96);

    private static final EcmLinkParamDef RawEGRTemp = new EcmLinkParamDef(
            "RawEGRTemp", "ECM_EGR_TEMP", "EGR Temperature", "C", 8, null,
            v -> convertTempLookup(((Number) v).doubleValue()), 96);

    /**
     * The converter collapses the raw value to a 0 or 1 flag.
     */
    private static final EcmLinkParamDef MILCtl = new EcmLinkParamDef(
            "MILCtl", "ECM_MIL", "MIL Status", "", 8,
            BaseState.setOf(ParameterId.MIL_STATUS), v -> convertMil(((Number) v).doubleValue()), 32);

    private static final EcmLinkParamDef OBDReadiness = new EcmLinkParamDef(
            "OBDReadiness", "ECM_OBD_READY", "OBD Readiness", "", 8, null, null, 224);

    /** Raw breakpoints of the lookup table; physicalAxis holds the value at each breakpoint. */
    public static final int[] rawAxis = {
            0x00, 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70,
            0x80, 0x90, 0xa0, 0xb0, 0xc0, 0xd0, 0xe0, 0xf0,
            0xff
    };

    /**
     * Index-aligned with rawAxis and of the same length, 17; values fall as the raw value rises,
     * and the last two are equal, so raw 0xf0 to 0xff all read -59.
     */
    public static final double[] physicalAxis = {
            184.0, 116.0, 85.0, 68.0, 56.0, 46.0, 38.0, 30.0,
            23.0, 16.0, 9.0, 2.0, -7.0, -17.0, -31.0, -59.0, -59.0
    };

    /**
     * Must be declared after every definition it lists, because static fields initialise in text
     * order and an earlier position would capture nulls. Its order also fixes the order of
     * parametersByName, the order of channels from buildSensorList, and which definition
     * findSupportedParameter returns first.
     */
    public static final List parameters = ListUtils.listOf(new EcmLinkParamDef[]{
            AdjToolIgnDelay, RawKnock, RawMPR, InjOnTime, InjOnTimeReal, InjOnTime640,
            RawThrotPos, TPSVoltage, RawBatVolts, RawFrO2Volts, RawRrO2Volts, LatestSpeed,
            STFuelTrim, LTFuelTrim1, LTFuelTrim2, LTFuelTrim3, SelectedLTFTVal,
            OpenLoopEnrichment, RawBaroPress, RawMDPSensor, LongTermOctane, IdleSetting,
            LearnedIdleOffset, LearnedIdleOffsetAC, RawKnock1, RawKnock2, RawKnock3,
            RawKnock4, MAPAdj, WGSBoostTarget, CurrWGWidth, WGSTrim, RawCoolantTemp,
            RawIntakeTemp, OffsetCoolantTemp, RawAirLoad, SDFactor, CrankingFuelAdj,
            FFDblPW, KnockThreshold, RPMpsiaVE, SDTempAdj, RawEGRTemp, MILCtl,
            OBDReadiness
    });

    /**
     * Maps each definition's dataId to the definition; findParameter looks names from the id
     * tables up here.
     */
    public static final LinkedHashMap parametersByName;

    static {
        // Sizes the map from the catalogue size, with a floor of 16 applied on the next line.
        int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(parameters, 10));
        LinkedHashMap map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // A duplicate dataId would replace the earlier definition while keeping the earlier
            // insertion position.
            map.put(((EcmLinkParamDef) next).dataId, next);
        }
        parametersByName = map;
    }

    /**
     * Used by findParameter for table ids 3 and 8. Some keys exceed 0xFF (0x110, 0x111, 0x115), so
     * callers must pass the full id, not just a byte. A name here that matches no definition's
     * dataId makes findParameter return null.
     */
    public static final Map namesByIdPrimary = CollectionUtils.mapOf(
            new Pair(0x0C, "AdjToolIgnDelay"),
            new Pair(0x50, "IdleSetting"),
            new Pair(0x57, "InjOnTime"),
            new Pair(0x5D, "RawKnock"),
            new Pair(0x5E, "KnockThreshold"),
            new Pair(0x60, "LTFuelTrim1"),
            new Pair(0x61, "LTFuelTrim2"),
            new Pair(0x62, "LTFuelTrim3"),
            new Pair(0x63, "LatestSpeed"),
            new Pair(0x64, "LearnedIdleOffset"),
            new Pair(0x65, "LearnedIdleOffsetAC"),
            new Pair(0x66, "LongTermOctane"),
            new Pair(0x69, "CrankingFuelAdj"),
            new Pair(0x6F, "MILCtl"),
            new Pair(0x84, "OpenLoopEnrichment"),
            new Pair(0x8F, "RawBaroPress"),
            new Pair(0x90, "RawBatVolts"),
            new Pair(0x91, "RawCoolantTemp"),
            new Pair(0x92, "RawFrO2Volts"),
            new Pair(0x95, "RawIntakeTemp"),
            new Pair(0x97, "RawMDPSensor"),
            new Pair(0x98, "RawMPR"),
            new Pair(0x99, "RawRrO2Volts"),
            new Pair(0x9A, "RawThrotPos"),
            new Pair(0x9F, "STFuelTrim"),
            new Pair(0xA1, "OBDReadiness"),
            new Pair(0xA3, "RPMpsiaVE"),
            new Pair(0xA4, "SDTempAdj"),
            new Pair(0xAC, "MAPAdj"),
            new Pair(0xAD, "WGSBoostTarget"),
            new Pair(0xB0, "SelectedLTFTVal"),
            new Pair(0xB2, "RawAirLoad"),
            new Pair(0xB7, "RawKnock1"),
            new Pair(0xB8, "RawKnock2"),
            new Pair(0xB9, "RawKnock3"),
            new Pair(0xBA, "RawKnock4"),
            new Pair(0xBC, "InjOnTimeReal"),
            new Pair(0xBD, "InjOnTime640"),
            new Pair(0xCF, "ManualOLFT"),
            new Pair(0xD1, "SDFactor"),
            new Pair(0xD7, "OffsetCoolantTemp"),
            new Pair(0x110, "WGSTrim"),
            new Pair(0x111, "CurrWGWidth"),
            new Pair(0x115, "FFDblPW")
    );

    /**
     * Used for table ids 17 and 24. The same name can sit under different ids per table:
     * AdjToolIgnDelay is 0x0C in the primary table but 0x7A here, and 0x8D resolves to RawEGRTemp
     * here but to RawRrO2Volts in the tertiary table.
     */
    public static final Map namesByIdSecondary = CollectionUtils.mapOf(
            new Pair(0x32, "IdleSetting"),
            new Pair(0x3C, "InjOnTime"),
            new Pair(0x46, "RawKnock"),
            new Pair(0x48, "LTFuelTrim1"),
            new Pair(0x49, "LTFuelTrim3"),
            new Pair(0x4A, "LearnedIdleOffset"),
            new Pair(0x4B, "LearnedIdleOffsetAC"),
            new Pair(0x4E, "LongTermOctane"),
            new Pair(0x51, "CrankingFuelAdj"),
            new Pair(0x53, "MILCtl"),
            new Pair(0x59, "OpenLoopEnrichment"),
            new Pair(0x65, "RawBaroPress"),
            new Pair(0x66, "RawBatVolts"),
            new Pair(0x67, "RawCoolantTemp"),
            new Pair(0x68, "RawFrO2Volts"),
            new Pair(0x69, "RawIntakeTemp"),
            new Pair(0x6A, "RawMPR"),
            new Pair(0x6B, "RawThrotPos"),
            new Pair(0x6E, "STFuelTrim"),
            new Pair(0x70, "SelectedLTFTVal"),
            new Pair(0x75, "RawAirLoad"),
            new Pair(0x7A, "AdjToolIgnDelay"),
            new Pair(0x85, "LatestSpeed"),
            new Pair(0x84, "SDFactor"),
            new Pair(0x86, "ManualOLFT"),
            new Pair(0x8C, "LTFuelTrim2"),
            new Pair(0x8D, "RawEGRTemp"),
            new Pair(0x8F, "OffsetCoolantTemp"),
            new Pair(0xC9, "RPMpsiaVE"),
            new Pair(0xCA, "SDTempAdj"),
            new Pair(0xCD, "InjOnTimeReal"),
            new Pair(0xCE, "InjOnTime640"),
            new Pair(0xD1, "WGSTrim"),
            new Pair(0xD2, "CurrWGWidth"),
            new Pair(0xD5, "WGSBoostTarget"),
            new Pair(0xD6, "MAPAdj"),
            new Pair(0xD8, "FFDblPW")
    );

    /**
     * Used only for table id 32; it shares many ids with the secondary table but maps 0xCC to 0xCF
     * to the four per-cylinder knock channels and 0xD3/0xD4 to the two extra injector timings.
     */
    public static final Map namesByIdTertiary = CollectionUtils.mapOf(
            new Pair(0x32, "IdleSetting"),
            new Pair(0x3C, "InjOnTime"),
            new Pair(0x46, "RawKnock"),
            new Pair(0x48, "LTFuelTrim1"),
            new Pair(0x49, "LTFuelTrim3"),
            new Pair(0x4A, "LearnedIdleOffset"),
            new Pair(0x4B, "LearnedIdleOffsetAC"),
            new Pair(0x4E, "LongTermOctane"),
            new Pair(0x51, "CrankingFuelAdj"),
            new Pair(0x53, "MILCtl"),
            new Pair(0x59, "OpenLoopEnrichment"),
            new Pair(0x65, "RawBaroPress"),
            new Pair(0x66, "RawBatVolts"),
            new Pair(0x67, "RawCoolantTemp"),
            new Pair(0x68, "RawFrO2Volts"),
            new Pair(0x69, "RawIntakeTemp"),
            new Pair(0x6A, "RawMPR"),
            new Pair(0x6B, "RawThrotPos"),
            new Pair(0x6E, "STFuelTrim"),
            new Pair(0x70, "SelectedLTFTVal"),
            new Pair(0x75, "RawAirLoad"),
            new Pair(0x7A, "AdjToolIgnDelay"),
            new Pair(0x85, "LatestSpeed"),
            new Pair(0x8C, "LTFuelTrim2"),
            new Pair(0x8D, "RawRrO2Volts"),
            new Pair(0x8F, "OffsetCoolantTemp"),
            new Pair(0xC9, "RPMpsiaVE"),
            new Pair(0xCA, "SDTempAdj"),
            new Pair(0xCC, "RawKnock1"),
            new Pair(0xCD, "RawKnock2"),
            new Pair(0xCE, "RawKnock3"),
            new Pair(0xCF, "RawKnock4"),
            new Pair(0xD2, "TPSDelta"),
            new Pair(0xD3, "InjOnTimeReal"),
            new Pair(0xD4, "InjOnTime640")
    );

    /**
     * Insertion-ordered set built in the static block below from the twelve ids listed there.
     */
    public static final LinkedHashSet defaultPids;

    /** The parameters an ECMLink of a known device is expected to deliver: the defaults. */
    public static final java.util.Set<ParameterId> expectedParameters;

    static {
        ParameterId[] pids = new ParameterId[]{
                ParameterId.RPM, ParameterId.SPEED, ParameterId.THROTTLE, ParameterId.COOLANT_TEMP,
                ParameterId.IAT, ParameterId.BATTERY, ParameterId.BOOST, ParameterId.KNOCK_RETARD,
                ParameterId.FUEL_STATUS, ParameterId.MIL_STATUS, ParameterId.STFT_BANK1,
                ParameterId.SELECTED_LTFT
        };
        LinkedHashSet set = new LinkedHashSet(CollectionUtils.mapCapacity(12));
        ByteArrayUtils.toCollection(pids, set);
        defaultPids = set;
        // Wraps the very same set object, so expectedParameters is a read-only view that still
        // reflects any change made through defaultPids.
        expectedParameters = java.util.Collections.unmodifiableSet(set);
    }

    /**
     * Quarter-degree steps: raw 40 gives 10.0.
     */
    private static final double convertTiming(double raw) {
        return raw / 4.0;
    }

    private static final double convertKnockRetard(double raw) {
        return raw * 0.351562d;
    }

    /**
     * Raw 250 gives 1875000 / 250 = 7500. Because the division is in double, raw 0 yields positive
     * infinity rather than an exception.
     */
    private static final double convertRpm(double raw) {
        return 1875000.0d / raw;
    }

    /**
     * Same as raw / 20: raw 400 gives 20.0 ms.
     */
    private static final double convertInjPw(double raw) {
        return (raw * 1280.0d) / 25600.0d;
    }

    /**
     * Raw 0 gives 0.1953 and raw 255 gives 99.7983.
     */
    private static final double convertThrottle(double raw) {
        return (raw * 0.3906d) + 0.1953d;
    }

    /**
     * Raw 100 gives 464 / 215.36, about 2.1545.
     */
    private static final double convertBattery(double raw) {
        return (raw * 4.64d) / 215.36d;
    }

    /**
     * Dividing by 1/0.013 multiplies by 0.013 again, so this is raw × 0.000169: raw 200 gives
     * 0.0338.
     */
    private static final double convertO2Volts(double raw) {
        return (raw * 0.013d) / (1.0d / 0.013d);
    }

    /**
     * Raw 100 gives 38.82.
     */
    private static final double convertSpeed(double raw) {
        return raw * 0.3882d;
    }

    /**
     * Centred on 128: raw 128 gives 0, raw 192 gives 64 × 100 / 512 = 12.5, and raw 0 gives -25.
     */
    private static final double convertFuelTrimPct(double raw) {
        return ((raw - 128.0d) * 100.0d) / 512.0d;
    }

    /**
     * Same centre as the fuel trim but a quarter of its divisor: raw 192 gives 50 and raw 0 gives
     * -100.
     */
    private static final double convertOlEnrich(double raw) {
        return ((raw - 128.0d) * 100.0d) / 128.0d;
    }

    /**
     * Raw 100 gives 30.3.
     */
    private static final double convertBaro(double raw) {
        return raw * 0.303d;
    }

    /**
     * Raw 128 reads zero; raw 168 gives 40 × 0.024535 = 0.9814, and lower raw values go negative.
     */
    private static final double convertMdp(double raw) {
        return (raw - 128.0d) * 0.024535d;
    }

    /**
     * Picks a scale from the band the truncated raw value falls in, then applies it to the
     * unrounded offset from 128, so each band has its own slope.
     */
    private static final double compandedKnock(double raw) {
        int i = (int) raw;
        double d = 2.0d;
        // Worked cases: raw 100 gives -28 × 0.023529, about -0.6588; raw 150 falls in the second
        // band and gives 22 × 0.1176 = 2.5872; raw 250 or more keeps the initial 2.0, so raw 255
        // gives 254.
        if (i <= 128) {
            d = 0.023529d;
        } else if (i <= 178) {
            d = 0.1176d;
        } else if (i <= 204) {
            d = 0.376d;
        } else if (i <= 227) {
            d = 1.5048d;
        } else if (i < 237) {
            d = 3.0096d;
        } else if (i < 245) {
            d = 6.0192d;
        } else if (i < 250) {
            d = 12.0384d;
        }
        return (raw - 128.0d) * d;
    }

    /**
     * Raw 0 gives -15.1327; raw 2000 gives 24.18 - 15.1327 = 9.0473.
     */
    private static final double convertEcuBoost(double raw) {
        return (raw * 0.01209d) - 15.1327d;
    }

    /**
     * Piecewise linear with breakpoints 24, 50 and 102: raw 24 gives about -2.8, raw 50 about
     * 1.923, raw 102 about 17.923, and raw 150 gives 287.4 - 148.24 = 139.16.
     */
    private static final double convertWgsTarget(double raw) {
        if (raw <= 24.0d) {
            return (raw * 0.1333332d) - 6.0d;
        }
        if (raw <= 50.0d) {
            return (raw * 0.307692d) - 13.4615d;
        }
        if (raw <= 102.0d) {
            return (raw * 0.3076932d) - 13.4615d;
        }
        return (raw * 1.916d) - 148.24d;
    }

    // Low byte up to 102: half of (value - 10), rounded up; above: twice (value - 79), capped at 255.
    private static final double convertWgsDuty(double raw) {
        int result = 255;
        // Only the low byte counts, so raw 300 is treated as 44.
        int value = ((int) raw) & 0xff;
        if (value <= 102) {
            // Example: raw 51 becomes 41, which is odd, so (41 + 1) / 2 = 21; raw 10 or less
            // clamps to 0 and yields 0.
            value -= 10;
            if (value < 0) {
                value = 0;
            }
            result = (value + (value & 1)) / 2;
        } else {
            // Example: raw 200 gives 121 × 2 = 242; raw 220 gives 282, which exceeds 255, so
            // result keeps its initial 255.
            value -= 79;
            int doubled = value * 2;
            if (doubled <= 255) {
                result = doubled;
            }
        }
        // Returns the int result widened to double; a zero result returns 0.0.
        if (result > 0) {
            return result;
        }
        return 0.0d;
    }

    /**
     * Same formula as convertOlEnrich: raw 64 gives -50.
     */
    private static final double convertWgsTrim(double raw) {
        return ((raw - 128.0d) * 100.0d) / 128.0d;
    }

    private static final double convertTempLookup(double raw) {
        return interpolateLookup(raw);
    }

    /**
     * Linear interpolation over the 16 segments between rawAxis breakpoints, returning the
     * matching physicalAxis value for the clamped raw input.
     */
    private static final double interpolateLookup(double raw) {
        // The cast truncates toward zero, so raw 24.9 is looked up as 24; negative inputs clamp to
        // 0 and inputs above 255 clamp to 255.
        int i = (int) raw;
        if (i < 0) {
            i = 0;
        }
        int clamped = i > 255 ? 255 : i;
        int i2 = 0;
        // Walks segments in order and stops at the first whose upper breakpoint is at least the
        // input. Example: 24 passes 0x10 = 16 and stops at 0x20 = 32, giving 116 + (85 - 116) × 8
        // / 16 = 100.5; input 0 stops in the first segment and gives 184.
        while (i2 < 16) {
            int i3 = i2 + 1;
            int x2 = rawAxis[i3];
            if (clamped <= x2) {
                int x1 = rawAxis[i2];
                double y1 = physicalAxis[i2];
                double y2 = physicalAxis[i3];
                return y1 + ((y2 - y1) * ((double) (clamped - x1) / (x2 - x1)));
            }
            i2 = i3;
        }
        // Since the input is capped at 0xff, the last breakpoint, the loop returns first; this
        // line gives the same last value.
        return physicalAxis[16];
    }

    /**
     * Raw 10000 gives about 1.3232.
     */
    private static final double convertLoadFactor(double raw) {
        return raw * 0.000132317d;
    }

    /**
     * Centred on 128: raw 192 gives 64 × 0.078125 = 5.0.
     */
    private static final double convertCrankFuel(double raw) {
        return (raw - 128.0d) * 0.078125d;
    }

    /**
     * Raw 32768 gives about 50.0008.
     */
    private static final double convertFlexFuel(double raw) {
        return (raw * 100.0d) / 65535.0d;
    }

    /**
     * Same formula as convertThrottle.
     */
    private static final double convertVeAdj(double raw) {
        return (raw * 0.3906d) + 0.1953d;
    }

    /**
     * Raw 200 gives 0.5264.
     */
    private static final double convertSdTempAdj(double raw) {
        return raw * 0.002632d;
    }

    /**
     * Truncates first, so raw 0.9 reads 0 and any raw of 1 or more reads 1.
     */
    private static final double convertMil(double raw) {
        return ((int) raw) > 0 ? 1.0d : 0.0d;
    }

    /**
     * Resolves a table id and an id within that table in two steps: id to name through the table
     * chosen here, then name to definition through parametersByName. Example: findParameter(3,
     * 0x98) finds RawMPR. An unknown table id uses an empty map, so it, an unlisted id or an
     * unresolved name all give null.
     */
    public static EcmLinkParamDef findParameter(int tableId, int idLow) {
        Map map;
        if (tableId == 3 || tableId == 8) {
            map = namesByIdPrimary;
        } else if (tableId != 17 && tableId != 24) {
            if (tableId != 32) {
                map = java.util.Collections.emptyMap();
            } else {
                map = namesByIdTertiary;
            }
        } else {
            map = namesByIdSecondary;
        }
        // idLow is boxed to Integer, matching the Integer keys the tables were built with.
        String name = (String) map.get(idLow);
        if (name != null) {
            return (EcmLinkParamDef) parametersByName.get(name);
        }
        return null;
    }

    /**
     * Builds one channel per definition, in catalogue order, keyed by the definition's id and
     * named with an [ECMLink] prefix.
     */
    public static ArrayList<ChannelDescriptor> buildSensorList() {
        Iterable defs = parameters;
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(defs, 10));

        Iterator it = defs.iterator();
        while (it.hasNext()) {
            EcmLinkParamDef param = (EcmLinkParamDef) it.next();
            String str = param.id;
            String str2 = "[ECMLink] ".concat(param.name);
            // Byte width from the bit size: 16 bits gives 2, 8 bits gives 1, and anything under 8
            // is raised to 1.
            int i = param.bitSize / 8;
            if (i < 1) {
                i = 1;
            }
            arrayList.add(new ChannelDescriptor(str, str2, 0, i, new Linear(1.0), param.unit, null, 0, 0, 0, null, 0, false, 8128));
        }
        return arrayList;
    }

    /**
     * Returns the id of the first definition in catalogue order that has the role and whose id is
     * in target_ids; if none does, some roles fall back to a fixed list of ids tried in order, and
     * otherwise the result is null.
     */
    public static String findSupportedParameter(LinkedHashSet target_ids, ParameterId role) {
        Iterator it = parameters.iterator();
        EcmLinkParamDef first = null;

        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                EcmLinkParamDef param = (EcmLinkParamDef) next;
                Set set = param.roles;
                if (set.contains(role)) {
                    String str = param.id;
                    // Only ids present in target_ids count, so a definition with the role but no
                    // available id is skipped.
                    if (target_ids.contains(str)) {
                        first = (EcmLinkParamDef) next;
                        break;
                    }
                }
            } else {
                break;
            }
        }

        EcmLinkParamDef p = first;
        if (p != null) {
            return p.id;
        }

        // The fallback is chosen by the role's ordinal: 6 tries ECM_BOOST then ECM_MDP, 8 tries
        // ECM_OL_ENRICH, and 11 or 14 try the selected LTFT and then the low, mid and high LTFT
        // ids. Reordering the ParameterId constants would change which roles get these fallbacks.
        int i = role.ordinal();
        if (i == 6) {
            List list = ListUtils.listOf(new String[]{"ECM_BOOST", "ECM_MDP"});
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                if (target_ids.contains((String) next)) {
                    return (String) next;
                }
            }
        } else if (i == 8) {
            return target_ids.contains("ECM_OL_ENRICH") ? "ECM_OL_ENRICH" : null;
        } else if (i == 11 || i == 14) {
            List list2 = ListUtils.listOf(new String[]{"ECM_SEL_LTFT", "ECM_LTFT_LO", "ECM_LTFT_MID",
                    "ECM_LTFT_HI"});
            Iterator it3 = list2.iterator();
            while (it3.hasNext()) {
                Object next2 = it3.next();
                if (target_ids.contains((String) next2)) {
                    return (String) next2;
                }
            }
        }
        return null;
    }
}
