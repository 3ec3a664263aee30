/*
 * Supplies per-vehicle monitoring data: the parameter list for a connection profile, falling back
 * to a default profile, the channel descriptors built from that list, and the single alert
 * threshold to watch for the profile's vehicle family.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ObdKnockPids {
    /**
     * Fallback profile whose parameter list getPids uses when the requested profile has none.
     */
    public static final ConnectionSelection DEFAULT_PROFILE = new ConnectionSelection(
            VehicleFamily.GENERIC_OBD,
            DiagnosticProtocol.OBD_GENERIC,
            AdapterType.ELM327_BT,
            true,
            new AutoDetectLocks(false, false, false)
    );
    /**
     * Scale shared by every channel buildPidList creates.
     */
    public static final Linear DEFAULT_SCALE = new Linear(1.0, 0.0);
    public static final List KNOCK_PIDS = ListUtils.listOfOne("P0171");

    public static List getPids(ConnectionSelection connectionSelection) {
        List pids = PresetKeys.pidsFor(connectionSelection);
        // A null list for the given profile means the default profile's list is returned instead.
        return pids != null ? pids : PresetKeys.pidsFor(DEFAULT_PROFILE);
    }

    public static ArrayList buildPidList(ConnectionSelection profile) {
        Iterable pids = getPids(profile);
        // Pre-sized from the list, with 10 passed as the default size.
        Collection dest = new ArrayList<ChannelDescriptor>(CollectionUtils.collectionSizeOrDefault(pids, 10));
        for (Iterator it = pids.iterator(); it.hasNext(); ) {
            ParamEntry e = (ParamEntry) it.next();
            // Each entry keeps its id, name and unit; every other descriptor argument is the same
            // constant for all channels.
            dest.add(new ChannelDescriptor(e.id, e.name, 0, 1, DEFAULT_SCALE, e.unit, null, 0, 0, 0, null, 0, false, 8128));
        }
        return (ArrayList) dest;
    }

    // Picks the warning channel and limit for the profile's vehicle family.
    public static AlertThreshold getKnockSpec(ConnectionSelection profile) {
        // Keyed on the enum's ordinal, so reordering the family enum silently changes which
        // threshold each family gets.
        switch (profile.vehicleFamilyId.ordinal()) {
            case 0:
            case 1:
                // Ordinals 0 and 1 alert when the value drops below -1.41; the other cases alert
                // above their limit except ordinal 17, which alerts below 11.5 V.
                return new AlertThreshold("E10", "Feedback Knock Correction", "°", -1.41d, ThresholdComparison.LESS_THAN);
            case 5:
                return new AlertThreshold("FORD_KR", "Knock Retard", "°", 2.0d, ThresholdComparison.GREATER_THAN);
            case 7:
            case 8:
                return new AlertThreshold("GM_KR", "Knock Retard", "°", 2.0d, ThresholdComparison.GREATER_THAN);
            case 9:
                return new AlertThreshold("MAZ_KR", "Knock Retard", "°", 2.0d, ThresholdComparison.GREATER_THAN);
            case 11:
                return new AlertThreshold("TOY_KNOCK_LEARN", "Knock Learn Value", "°", 2.0d, ThresholdComparison.GREATER_THAN);
            case 16:
                return new AlertThreshold("NIS_KNOCK", "Knock Retard", "°", 2.0d, ThresholdComparison.GREATER_THAN);
            case 17:
                return new AlertThreshold("NC_BATT", "Battery Voltage", "V", 11.5d, ThresholdComparison.LESS_THAN);
            case 19:
                return new AlertThreshold("BMW_OIL_TEMP", "Oil Temperature", "°C", 130.0d, ThresholdComparison.GREATER_THAN);
            case 22:
                return new AlertThreshold("VAG_KNOCK_RETARD", "Knock Retard", "°", 3.0d, ThresholdComparison.GREATER_THAN);
            case 27:
                return new AlertThreshold("CHR_KR", "Knock Retard", "°", 3.0d, ThresholdComparison.GREATER_THAN);
            case 30:
            case 33:
                return new AlertThreshold("MUT_26", "Knock Sum", "count", 10.0d, ThresholdComparison.GREATER_THAN);
            case 31:
            case 32:
                return new AlertThreshold("DSM_26", "Knock Sum", "count", 10.0d, ThresholdComparison.GREATER_THAN);
            case 34:
                return new AlertThreshold("EVOX_KNOCK", "Knock Sum", "count", 10.0d, ThresholdComparison.GREATER_THAN);
            case 35:
                return new AlertThreshold("ECM_KNOCK", "Knock Retard", "deg", 2.0d, ThresholdComparison.GREATER_THAN);
            case 14:
            default:
                // Ordinal 14 and any unlisted ordinal, e.g. 2 or 40, watch coolant temperature
                // above 105 °C.
                return new AlertThreshold("OBD_05", "Coolant temp", "°C", 105.0d, ThresholdComparison.GREATER_THAN);
        }
    }
}
