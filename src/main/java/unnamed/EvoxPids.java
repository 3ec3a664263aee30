/*
 * Builds a fixed catalogue of 36 ParameterDef values once, in the static initialiser, and maps
 * free-form names onto them. Each definition gets an integer that is always 1 or 2, an identifier,
 * a display name, a unit, a conversion expression written in terms of the raw value x, a short tag
 * and a flag. The flag is false only for mafHz, afrMap and mivecTarget. fromName normalises its
 * argument, then switches over alias spellings, so many different user-typed names resolve to the
 * same shared instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public abstract class EvoxPids {

    public static final ParameterDef rpm;
    public static final ParameterDef rpm1Byte;
    public static final ParameterDef load;
    public static final ParameterDef loadMivec;
    public static final ParameterDef boost;
    public static final ParameterDef map;
    public static final ParameterDef baro;
    public static final ParameterDef knockSum;
    public static final ParameterDef knockAdc;
    public static final ParameterDef timingAdv;
    public static final ParameterDef stft;
    public static final ParameterDef ltftIdle;
    public static final ParameterDef ltftCruise;
    public static final ParameterDef ltftHigh;
    public static final ParameterDef ltftInUse;
    public static final ParameterDef tps;
    public static final ParameterDef app;
    public static final ParameterDef activeWgdc;
    public static final ParameterDef passiveWgdc;
    public static final ParameterDef iat;
    public static final ParameterDef ect;
    public static final ParameterDef mat;
    public static final ParameterDef ipw;
    public static final ParameterDef mafVolts;
    public static final ParameterDef mafAirflow;
    public static final ParameterDef mafHz;
    public static final ParameterDef speed;
    public static final ParameterDef battery;
    public static final ParameterDef frontO2;
    public static final ParameterDef rearO2;
    public static final ParameterDef invvtTarget;
    public static final ParameterDef exvvtTarget;
    public static final ParameterDef invvt;
    public static final ParameterDef exvvt;
    public static final ParameterDef afrMap;
    public static final ParameterDef mivecTarget;

    static {
        // The expression gives rpm a step of 3.90625 per raw unit, so raw 1024 gives 4000 rpm; the
        // one-byte variant steps by 31.25, so raw 128 also gives 4000.
        rpm = new ParameterDef(2, "EVOX_RPM", "Engine RPM", "rpm", "3.90625*x", "RPM", true);
        rpm1Byte = new ParameterDef(1, "EVOX_RPM_1B", "Engine RPM (1-byte)", "rpm", "31.25*x", "RPM1", true);
        // x*10/32: raw 320 gives a load of 100.
        load = new ParameterDef(2, "EVOX_LOAD", "Engine Load", "load", "x*10/32", "Load", true);
        loadMivec = new ParameterDef(2, "EVOX_LOAD_MIVEC", "Engine Load (MIVEC)", "load", "x*10/32", "LoadMivec", true);
        // The bracketed [Baro] matches the tag given to baro below. Raw 1000 gives
        // 1000/4*0.1953125 = 48.828125, the same value map yields, and the baro reading is then
        // subtracted from it.
        boost = new ParameterDef(2, "EVOX_BOOST", "Boost (gauge)", "psi", "(x/4*0.1953125)-[Baro]", "PSIG", true);
        map = new ParameterDef(2, "EVOX_MAP", "MAP (absolute)", "psi", "x/4*0.1953125", "MAP", true);
        // x*0.07251887: raw 200 gives about 14.5 psi.
        baro = new ParameterDef(1, "EVOX_BARO", "Barometric Pressure", "psi", "x*0.07251887", "Baro", true);
        knockSum = new ParameterDef(1, "EVOX_KNOCK", "Knock Sum", "count", "x", "KnockSum", true);
        knockAdc = new ParameterDef(1, "EVOX_KNOCK_ADC", "Knock ADC (processed)", "count", "x", "KnockAdc", true);
        // The offset of 20 lets negative advance be represented: raw 0 reads -20 degrees and raw
        // 40 reads 20.
        timingAdv = new ParameterDef(1, "EVOX_TIMING", "Timing Advance", "°", "x-20", "TimingAdv", true);
        // All five trim expressions centre on raw 128: 0.1953125*128 - 25 = 0, raw 0 gives -25 and
        // raw 255 gives about 24.8.
        stft = new ParameterDef(1, "EVOX_STFT", "STFT", "%", "(0.1953125*x)-25", "STFT", true);
        ltftIdle = new ParameterDef(1, "EVOX_LTFT_IDLE", "LTFT Idle", "%", "(0.1953125*x)-25", "LTFTIdle", true);
        ltftCruise = new ParameterDef(1, "EVOX_LTFT_CRUISE", "LTFT Cruise", "%", "(0.1953125*x)-25", "LTFTCruise", true);
        ltftHigh = new ParameterDef(1, "EVOX_LTFT_HIGH", "LTFT High", "%", "(0.1953125*x)-25", "LTFTHigh", true);
        ltftInUse = new ParameterDef(1, "EVOX_LTFT_INUSE", "LTFT In Use", "%", "(0.1953125*x)-25", "LTFTInUse", true);
        // Raw 255 maps to 100 percent.
        tps = new ParameterDef(1, "EVOX_TPS", "Throttle Position", "%", "x*100/255", "TPS", true);
        // Pedal subtracts 32 first, so raw 32 reads 0, raw values below 32 read negative, and raw
        // 255 reads 223*129/255, about 112.8.
        app = new ParameterDef(1, "EVOX_APP", "Accelerator Pedal", "%", "(x-32)*129/255", "APP", true);
        // x/2: raw 200 gives 100 percent.
        activeWgdc = new ParameterDef(1, "EVOX_WGDC", "Active WGDC", "%", "x/2", "ActiveWGDC", true);
        passiveWgdc = new ParameterDef(1, "EVOX_WGDC_PASSIVE", "Passive WGDC", "%", "x/2", "PassiveWGDC", true);
        // The three temperatures share a 40-degree offset: raw 0 is -40 °C and raw 130 is 90 °C.
        iat = new ParameterDef(1, "EVOX_IAT", "Intake Air Temp", "°C", "x-40", "IAT", true);
        ect = new ParameterDef(1, "EVOX_ECT", "Coolant Temp", "°C", "x-40", "ECT", true);
        mat = new ParameterDef(1, "EVOX_MAT", "Manifold Air Temp", "°C", "x-40", "MAT", true);
        ipw = new ParameterDef(2, "EVOX_IPW", "Injector Pulse Width", "ms", "x/1000", "IPW", true);
        // x/1024*5: raw 512 gives 2.5 V.
        mafVolts = new ParameterDef(2, "EVOX_MAF_V", "MAF Voltage", "V", "x/1024*5", "MAFVolts", true);
        // x*2/100: raw 1000 gives 20 g/s.
        mafAirflow = new ParameterDef(2, "EVOX_MAF_GS", "MAF Airflow", "g/s", "x*2/100", "MAFAirflow", true);
        mafHz = new ParameterDef(2, "EVOX_MAF_HZ", "MAF Frequency (raw)", "count", "x", "MAFHz", false);
        // 2*x: raw 50 gives 100 km/h.
        speed = new ParameterDef(1, "EVOX_SPEED", "Vehicle Speed", "km/h", "2*x", "Speed", true);
        battery = new ParameterDef(1, "EVOX_BATT", "Battery Voltage", "V", "0.07333*x", "Battery", true);
        frontO2 = new ParameterDef(1, "EVOX_O2F", "Front O2 Sensor", "V", "0.01952*x", "FrontO2", true);
        rearO2 = new ParameterDef(1, "EVOX_O2R", "Rear O2 Sensor", "V", "0.01952*x", "RearO2", true);
        // The four VVT expressions count down from raw 4096, which reads 0 degrees; each raw step
        // below it adds 0.01953125, so raw 3584 gives 512*0.01953125 = 10 degrees.
        invvtTarget = new ParameterDef(2, "EVOX_INVVT_TGT", "Intake VVT Target", "°", "(4096-x)*0.01953125", "InVVTTarget", true);
        exvvtTarget = new ParameterDef(2, "EVOX_EXVVT_TGT", "Exhaust VVT Target", "°", "(4096-x)*0.01953125", "ExVVTTarget", true);
        invvt = new ParameterDef(2, "EVOX_INVVT", "Intake VVT Actual", "°", "(4096-x)*0.01953125", "InVVT", true);
        exvvt = new ParameterDef(2, "EVOX_EXVVT", "Exhaust VVT Actual", "°", "(4096-x)*0.01953125", "ExVVT", true);
        // Inverse expression: raw 128 gives 14.7 and raw 160 gives 11.76, so a larger raw value
        // yields a smaller AFR.
        afrMap = new ParameterDef(1, "EVOX_AFR", "Target AFR (map)", "AFR", "(14.7*128)/x", "AFRMap", false);
        mivecTarget = new ParameterDef(1, "EVOX_MIVEC_TGT", "MIVEC Target (raw)", "count", "x", "MivecTarget", false);

        // Gathers every definition above into one array, in field order.
        ParameterDef[] defs = {rpm, rpm1Byte, load, loadMivec, boost, map, baro, knockSum, knockAdc,
                timingAdv, stft, ltftIdle, ltftCruise, ltftHigh, ltftInUse, tps, app, activeWgdc,
                passiveWgdc, iat, ect, mat, ipw, mafVolts, mafAirflow, mafHz, speed, battery,
                frontO2, rearO2, invvtTarget, exvvtTarget, invvt, exvvt, afrMap, mivecTarget};
        ListUtils.listOf(defs);
    }

    /**
     * Looks up a {@code ParameterDef} by name. The name is lower-cased and
     * reduced to its letters and digits before matching; unknown names yield
     * {@code null}.
     * @param lookup
     */
    public static ParameterDef fromName(String lookup) throws IOException {
        // Locale.ROOT keeps the lower-casing the same on every device locale; a null lookup throws
        // NullPointerException here.
        String normalized = lookup.toLowerCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder();
        int length = normalized.length();
        for (int i = 0; i < length; i++) {
            char ch = normalized.charAt(i);
            // Spaces, underscores, hyphens and brackets are dropped, so "Engine RPM", "engine_rpm"
            // and "EngineRPM" all become "enginerpm". Non-ASCII letters and digits are kept.
            if (Character.isLetterOrDigit(ch)) {
                builder.append(ch);
            }
        }
        String key = builder.toString();
        // Keys are matched exactly after normalisation. For example, "LTFT" reaches ltftInUse, and
        // "Knock Sum" reaches knockSum. An empty or all-punctuation name falls through to default.
        switch (key) {
            case "rpm":
            case "enginerpm":
            // Two-byte spellings resolve to rpm; the one-byte spellings below resolve to rpm1Byte.
            case "rpm2byte":
            case "2byterpm":
                return rpm;
            case "rpm1byte":
            case "rpm1":
            case "1byterpm":
                return rpm1Byte;
            case "load":
            case "masterload":
            case "2byteload":
            case "loadfuel":
            case "load2byte":
                return load;
            case "loadmivec":
                return loadMivec;
            case "boost":
            case "psig":
            case "boostpsig":
            case "2byteboost":
            case "boost2byte":
                return boost;
            case "map":
            case "adcmap":
                return map;
            case "baro":
            case "barometricpressure":
            case "barometer":
                return baro;
            case "knock":
            case "knocksum":
                return knockSum;
            case "knockadc":
            case "knockadcprocessed":
                return knockAdc;
            case "timingadv":
            case "timingadvance":
            case "timing":
                return timingAdv;
            case "stft":
            case "shorttermfueltrim":
                return stft;
            case "ltftidle":
            case "fueltrimidle":
                return ltftIdle;
            case "ltftcruise":
            case "fueltrimcruise":
                return ltftCruise;
            case "ltfthigh":
            case "fueltrimhigh":
                return ltftHigh;
            case "ltftinuse":
            case "fueltriminuse":
            // A bare "ltft" picks the in-use trim, not the idle, cruise or high one.
            case "ltft":
                return ltftInUse;
            case "tps":
            case "throttle":
            case "throttleposition":
                return tps;
            case "app":
            case "pedal":
            case "acceleratorpedal":
            case "accelpedalposition":
                return app;
            case "activewgdc":
            case "wgdc":
            case "wastegatedutycycle":
                return activeWgdc;
            case "passivewgdc":
                return passiveWgdc;
            case "iat":
            case "intakeairtemp":
            case "intakeairtemperature":
            // "mafiat" resolves to the same iat definition as the plain names.
            case "mafiat":
                return iat;
            case "ect":
            // "cts" is accepted as another name for ect.
            case "cts":
            case "coolanttemp":
            case "coolanttemperature":
                return ect;
            case "mat":
            case "manifoldairtemp":
            case "manifoldairtemperature":
                return mat;
            case "ipw":
            case "injectorpulsewidth":
                return ipw;
            case "mafvolts":
            case "mafvoltage":
                return mafVolts;
            // A plain "maf" means airflow in g/s, not voltage or frequency.
            case "maf":
            case "mafairflow":
            case "airflow":
                return mafAirflow;
            case "mafhz":
            case "maffrequency":
                return mafHz;
            case "vss":
            case "vehiclespeed":
            case "speed":
                return speed;
            case "battery":
            case "batterylevel":
            case "batteryvoltage":
                return battery;
            case "fronto2":
            case "o2front":
            case "fronto2sensor":
            case "frontoxygensensor":
                return frontO2;
            case "rearo2":
            case "o2rear":
            case "rearo2sensor":
            case "rearoxygensensor":
                return rearO2;
            case "invvttgt":
            case "invvttarget":
                return invvtTarget;
            case "exvvttgt":
            case "exvvttarget":
                return exvvtTarget;
            case "invvt":
            case "invvtactual":
                return invvt;
            case "exvvt":
            case "exvvtactual":
                return exvvt;
            // "afr" on its own resolves to the map-target definition.
            case "afr":
            case "afrmap":
            case "targetafr":
                return afrMap;
            case "mivectarget":
                return mivecTarget;
            default:
                return null;
        }
    }
}
