/*
 * Holds fixed lookup tables from diagnostic code strings to readable descriptions, plus a mapping
 * from numeric ECU model codes to platform values. The two code maps use different key shapes:
 * letter-prefixed five-character codes and bare decimal digit strings. allCodes merges them so one
 * lookup covers both. All state is static and built when the class loads.
 */
package unnamed;

import kotlin.Pair;
import java.util.Collections;
import java.util.Map;

public abstract class DtcCodes {
    
    /**
     * Keys are strings such as "P0301". A lookup with any other key form, such as an int, finds
     * nothing. The map is raw, so callers must cast values to String.
     */
    public static final Map genericCodes = CollectionUtils.mapOf(
            new Pair("P0100", "Volume air flow circuit malfunction"),
            new Pair("P0105", "Barometric pressure circuit malfunction"),
            new Pair("P0110", "Intake air temperature circuit malfunction"),
            new Pair("P0115", "Engine coolant temperature circuit malfunction"),
            new Pair("P0120", "Throttle position circuit malfunction"),
            new Pair("P0125", "Excessive time to enter closed loop fuel control"),
            new Pair("P0130", "O2 sensor circuit malfunction (front)"),
            new Pair("P0135", "O2 sensor heater circuit malfunction (front)"),
            new Pair("P0136", "O2 sensor circuit malfunction (rear)"),
            new Pair("P0141", "O2 sensor heater circuit malfunction (rear)"),
            new Pair("P0170", "Fuel trim malfunction"),
            new Pair("P0201", "Injector circuit malfunction - Cylinder 1"),
            new Pair("P0202", "Injector circuit malfunction - Cylinder 2"),
            new Pair("P0203", "Injector circuit malfunction - Cylinder 3"),
            new Pair("P0204", "Injector circuit malfunction - Cylinder 4"),
            new Pair("P0300", "Random misfire detected"),
            new Pair("P0301", "Cylinder 1 misfire detected"),
            new Pair("P0302", "Cylinder 2 misfire detected"),
            new Pair("P0303", "Cylinder 3 misfire detected"),
            new Pair("P0304", "Cylinder 4 misfire detected"),
            new Pair("P0325", "Knock sensor 1 circuit malfunction"),
            new Pair("P0335", "Crankshaft position sensor circuit malfunction"),
            new Pair("P0340", "Camshaft position sensor circuit malfunction"),
            new Pair("P0400", "Exhaust gas recirculation flow malfunction"),
            new Pair("P0420", "Catalyst efficiency below threshold"),
            new Pair("P0440", "Evaporative emission control system malfunction"),
            new Pair("P0443", "Evaporative purge control valve malfunction"),
            new Pair("P0500", "Vehicle speed sensor malfunction"),
            new Pair("P0505", "Idle control system malfunction"),
            new Pair("P0700", "Transmission"),
            new Pair("P1300", "Ignition timing adjustment circuit malfunction"),
            new Pair("P1400", "Manifold differential pressure sensor malfunction"),
            new Pair("P1500", "Generator FR terminal circuit malfunction")
    );

    /**
     * Keys are decimal digit strings such as "17", not numbers. None of them matches a
     * genericCodes key, so the merged allCodes holds all 48 entries whichever map wins on a clash.
     * Several descriptions repeat text from genericCodes under a different key.
     */
    public static final Map shortCodes = CollectionUtils.mapOf(
            new Pair("17", "O2 sensor circuit malfunction (front)"),
            new Pair("18", "Volume air flow circuit malfunction"),
            new Pair("19", "Intake air temperature circuit malfunction"),
            new Pair("20", "Throttle position circuit malfunction"),
            new Pair("33", "Engine coolant temperature circuit malfunction"),
            new Pair("34", "Crankshaft position sensor circuit malfunction"),
            new Pair("35", "Camshaft position sensor circuit malfunction"),
            new Pair("36", "Vehicle speed sensor malfunction"),
            new Pair("37", "Barometric pressure circuit malfunction"),
            new Pair("49", "Knock sensor 1 circuit malfunction"),
            new Pair("54", "Ignition advance adjust signal malfunction"),
            new Pair("65", "Injector circuit malfunction"),
            new Pair("66", "Fuel pump circuit malfunction"),
            new Pair("67", "EGR circuit malfunction"),
            new Pair("68", "Ignition circuit malfunction")
    );

    /**
     * A read-only merged copy of shortCodes and genericCodes. Lookups through it see entries from
     * both maps.
     */
    public static final Map allCodes = Collections.unmodifiableMap(CollectionUtils.plus(shortCodes, genericCodes));

    // Returns the platform for an ECU model code, or null if the code is unknown.
    public static EcuPlatform platformForModelCode(int code) {
        // The switch compares the integer value, so 3 and 0x03 select the same case.
        switch (code) {
            // Fall-through makes 0x03 and 0x08 both return DSM_2G.
            case 0x03:
            case 0x08: return EcuPlatform.DSM_2G;
            // Likewise, 0x11 (decimal 17) and 0x18 (decimal 24) share DSM_1G.
            case 0x11:
            case 0x18: return EcuPlatform.DSM_1G;
            case 0x20: return EcuPlatform.EVO_1_3;
            // Any unlisted code returns null, so callers must check for null before use.
            default: return null;
        }
    }
}
