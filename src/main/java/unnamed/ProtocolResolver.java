/*
 * Resolves a connection selection, optional VIN data and an optional transport into a
 * ConnectionPlan. Corrections run in order: VIN detection may set the vehicle family, then a
 * transport mismatch may replace it, then families outside subaruModes are remapped, and then the
 * protocol and adapter are fitted to the final profile. The session kind, OBD protocol, protocol
 * type, ECU protocol and header string are then derived from the final family, protocol, adapter
 * and the adapter's capability flags. Each correction records a reason tag in an insertion-ordered
 * set that goes into the ConnectionSummary.
 */
package unnamed;

import kotlin.ranges.IntRange;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ProtocolResolver {
    /**
     * Families kept as they are; every other family is remapped to SUBARU_SSM_CAN or GENERIC_OBD.
     */
    public static final Set subaruModes;

    static {
        VehicleFamily[] families = new VehicleFamily[4];
        VehicleFamily mode22 = VehicleFamily.SUBARU_OBD_MODE22;
        VehicleFamily genericObd = VehicleFamily.GENERIC_OBD;
        families[0] = VehicleFamily.SUBARU_SSM_KLINE;
        families[1] = VehicleFamily.SUBARU_SSM_CAN;
        families[2] = mode22;
        families[3] = genericObd;
        subaruModes = ByteArrayUtils.toSet(families);
    }

    /**
     * An empty adapter set matches any transport. Otherwise it is true as soon as one listed
     * adapter uses the given transport.
     */
    public static boolean adapterMatches(VehicleProfile vehicleProfile, ConnectionType connectionType) {
        Set set = vehicleProfile.adapters;
        if (set.isEmpty()) {
            return true;
        }
        if (!set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                if (AdapterRegistry.findAdapter((AdapterType) it.next()).transport == connectionType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follows Kotlin's default-argument mask: bit 2 clears vinInfo and bit 8 clears transportType.
     * Example: i = 10 ignores both.
     */
    public static ConnectionPlan get(ConnectionSelection connectionSelection, VinInfo vinInfo, ConnectionType transportType, int i) {
        if ((i & 2) != 0) {
            vinInfo = null;
        }
        if ((i & 8) != 0) {
            transportType = null;
        }
        // The set keeps the order in which corrections happened. Each tag is added at most once,
        // because each is added at a single point.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        ConnectionSelection selection = connectionSelection;
        if (connectionSelection.autoDetectEnabled) {
            VehicleFamily detectedFamily = ObdProfiles.detectFamily(vinInfo);
            // A detected family replaces the selection only when the family is not manually
            // locked.
            if (detectedFamily != null && !connectionSelection.manualLocks.vehicleFamily) {
                // Mask 30 keeps every field except the vehicle family.
                selection = ConnectionSelection.copy$default(selection, detectedFamily, null, null, false, null, 30);
                linkedHashSet.add("vehicle");
            }
        }
        if (transportType != null) {
            LinkedHashMap profiles = ObdProfiles.PROFILES_BY_FAMILY;
            VehicleProfile currentProfile = ObdProfiles.profileFor(selection.vehicleFamilyId);
            VehicleMake cameraSource = currentProfile.make;
            // A VIN-detected family is kept only if it has the same make and its adapters serve
            // the transport. Otherwise the make's default family is used. The protocol is reset to
            // that family's default (mask 28 replaces family and protocol).
            if (!adapterMatches(currentProfile, transportType)) {
                VehicleFamily fallbackFamily = ObdProfiles.detectFamily(vinInfo);
                if (fallbackFamily != null) {
                    VehicleProfile fallbackProfile = ObdProfiles.profileFor(fallbackFamily);
                    if (fallbackProfile.make != cameraSource || !adapterMatches(fallbackProfile, transportType)) {
                        fallbackFamily = null;
                    }
                }
                if (fallbackFamily == null) {
                    fallbackFamily = ObdProfiles.defaultFamily(cameraSource);
                }
                selection = ConnectionSelection.copy$default(selection, fallbackFamily, ObdProfiles.profileFor(fallbackFamily).defaultProtocol, null, false, null, 28);
                linkedHashSet.add("transport");
            }
        }
        VehicleFamily family = selection.vehicleFamilyId;
        // Runs after the transport fallback, so a fallback family outside subaruModes is remapped
        // again here.
        boolean supported = subaruModes.contains(family);
        DiagnosticProtocol ssmCan = DiagnosticProtocol.SSM_CAN;
        if (!supported) {
            if (family == VehicleFamily.SUBARU_SSM_CAN_HYBRID) {
                selection = ConnectionSelection.copy$default(selection, VehicleFamily.SUBARU_SSM_CAN, ssmCan, null, false, null, 28);
            } else {
                selection = ConnectionSelection.copy$default(selection, VehicleFamily.GENERIC_OBD, DiagnosticProtocol.OBD_GENERIC, null, false, null, 28);
            }
            linkedHashSet.add("subaru-only");
        }
        DiagnosticProtocol protocol = selection.protocolFamily;
        AdapterType adapterType = selection.adapterId;
        LinkedHashMap profiles = ObdProfiles.PROFILES_BY_FAMILY;
        VehicleProfile profile = ObdProfiles.profileFor(selection.vehicleFamilyId);
        DiagnosticProtocol defaultProtocol = profile.defaultProtocol;
        Set adapters = profile.adapters;
        // The protocol falls back to the profile default when the profile does not support it, or
        // when auto-detect is on and the protocol is not locked. "protocol" is recorded only if
        // the value actually changes.
        if (!profile.supportedProtocols.contains(protocol) || !selection.manualLocks.protocolFamily && selection.autoDetectEnabled) {
            if (protocol != defaultProtocol) {
                linkedHashSet.add("protocol");
            }
            protocol = defaultProtocol;
        }
        boolean adapterSupported = adapters.contains(adapterType);
        // With no transport given, any adapter counts as matching.
        boolean transportMatches = transportType == null || AdapterRegistry.findAdapter(adapterType).transport == transportType;
        AdapterDescriptor descriptor;
        if (adapterSupported && transportMatches) {
            descriptor = AdapterRegistry.findAdapter(adapterType);
        } else {
            // Preference order is the first profile adapter, in iteration order, on the requested
            // transport; then, if the current adapter is not in the profile, the first profile
            // adapter. Otherwise, or when the profile has no adapters, the current adapter stays
            // even though the tag was added.
            linkedHashSet.add("adapter");
            AdapterType transportAdapter = null;
            if (transportType != null) {
                Iterator it = adapters.iterator();
                while (it.hasNext()) {
                    AdapterType next = (AdapterType) it.next();
                    if (AdapterRegistry.findAdapter(next).transport == transportType) {
                        transportAdapter = next;
                        break;
                    }
                }
            }
            if (transportAdapter != null) {
                adapterType = transportAdapter;
            } else if (!adapterSupported) {
                AdapterType firstAdapter = (AdapterType) CollectionUtils2.firstOrNull(adapters);
                if (firstAdapter != null) {
                    adapterType = firstAdapter;
                }
            }
            descriptor = AdapterRegistry.findAdapter(adapterType);
        }
        AdapterType adapterId = descriptor.id;
        // Mask 25 replaces only the protocol and the adapter; the adapter is the descriptor's id.
        ConnectionSelection finalSelection = ConnectionSelection.copy$default(selection, null, protocol, adapterId, false, null, 25);
        DiagnosticProtocol finalProtocol = finalSelection.protocolFamily;
        VehicleFamily finalFamily = finalSelection.vehicleFamilyId;
        Set features = descriptor.capabilities.flags;
        VehicleFamily mutObd = VehicleFamily.MITSUBISHI_MUT_OBD;
        AdapterType stnBt = AdapterType.OBDLINK_STN_BT;
        DiagnosticProtocol ssmKline = DiagnosticProtocol.SSM_KLINE;
        SessionKind protocolType2;
        // Checked in order and the first match wins: STN Bluetooth with SSM, then MUT on an
        // STN-extended adapter (except family MITSUBISHI_MUT_OBD), then the Tactrix cases, then
        // feature flags, and finally ASCII_OBD.
        if (finalProtocol == ssmKline && adapterId == stnBt) {
            protocolType2 = SessionKind.STN_SSM_KLINE;
        } else if (finalProtocol == ssmCan && adapterId == stnBt) {
            protocolType2 = SessionKind.STN_SSM_CAN;
        } else {
            ProtocolFeature stnExtended = ProtocolFeature.STN_EXTENDED;
            DiagnosticProtocol mut = DiagnosticProtocol.MITSUBISHI_MUT;
            if (finalProtocol == mut && finalFamily != mutObd && features.contains(stnExtended)) {
                protocolType2 = SessionKind.STN_MUT_KLINE;
            } else {
                AdapterType tactrix = AdapterType.TACTRIX_OPENPORT_USB;
                protocolType2 = adapterId == tactrix && (finalProtocol == ssmKline || finalProtocol == mut) ? SessionKind.TACTRIX_KLINE
                        : adapterId == tactrix && finalProtocol == DiagnosticProtocol.SSM_CAN_HYBRID && features.contains(ProtocolFeature.RAW_CAN_MONITOR)
                        ? SessionKind.TACTRIX_CAN_HYBRID
                        : adapterId == tactrix ? SessionKind.TACTRIX_CAN
                        : features.contains(ProtocolFeature.RAW_SERIAL) ? SessionKind.RAW_SERIAL
                        : features.contains(stnExtended) ? SessionKind.STN_OBD : SessionKind.ASCII_OBD;
            }
        }
        Set enhancedModes = ObdEnhancedModes.enhancedModes;
        ObdProtocol obdProtocol;
        // These family checks take precedence. The ordinal switch below depends on the declaration
        // order of DiagnosticProtocol's first nine constants; any other ordinal ends in
        // unreachable and returns null.
        if (finalFamily == VehicleFamily.BMW_DS2) {
            obdProtocol = ObdProtocol.BMW_DS2;
        } else if (finalFamily == VehicleFamily.VW_AUDI_KWP) {
            obdProtocol = ObdProtocol.VW_KWP;
        } else if (finalFamily == mutObd) {
            obdProtocol = ObdProtocol.MITSUBISHI_MUT_OBD;
        } else if (enhancedModes.contains(finalFamily)) {
            obdProtocol = ObdProtocol.ENHANCED_OBD;
        } else {
            switch (finalProtocol.ordinal()) {
                case 0:
                    obdProtocol = ObdProtocol.GENERIC_OBD;
                    break;
                case 1:
                    obdProtocol = ObdProtocol.GM_ENHANCED_OBD;
                    break;
                case 2:
                    obdProtocol = ObdProtocol.SSM;
                    break;
                case 3:
                    obdProtocol = ObdProtocol.SSM_CAN;
                    break;
                case 4:
                    obdProtocol = ObdProtocol.SSM_CAN_HYBRID;
                    break;
                case 5:
                    obdProtocol = ObdProtocol.ECMLINK;
                    break;
                case 6:
                    obdProtocol = ObdProtocol.NISSAN_CONSULT;
                    break;
                case 7:
                    obdProtocol = ObdProtocol.MITSUBISHI_MUT_NATIVE;
                    break;
                case 8:
                    obdProtocol = ObdProtocol.MITSUBISHI_CAN_MODE23;
                    break;
                default:
                    Preconditions.unreachable();
                    return null;
            }
        }
        boolean isEnhancedGm = protocol == DiagnosticProtocol.OBD_ENHANCED_GM;
        ProtocolType protocolType;
        // The pass-through USB adapter gets OBD_TACTRIX as base type; every other adapter gets
        // OBD_ASCII.
        if (adapterId == AdapterType.TACTRIX_OPENPORT_USB) {
            protocolType = protocol.toProtocol(ProtocolType.OBD_TACTRIX);
        } else {
            protocolType = protocol.toProtocol(ProtocolType.OBD_ASCII);
        }
        EcuProtocol ecuProtocol;
        // Depends on VehicleFamily declaration order: ordinals 30 to 34 have an ECU protocol, all
        // others null.
        switch (finalFamily.ordinal()) {
            case 30:
                ecuProtocol = EcuProtocol.MUT_II_EVO;
                break;
            case 31:
                ecuProtocol = EcuProtocol.MUT_II_DSM_2G;
                break;
            case 32:
                ecuProtocol = EcuProtocol.MUT_I_1G;
                break;
            case 33:
                ecuProtocol = EcuProtocol.MUT_OBD_A0;
                break;
            case 34:
                ecuProtocol = EcuProtocol.EVO_X_CAN;
                break;
            default:
                ecuProtocol = null;
                break;
        }
        // Year is null when no VIN info was given; every year test below treats null explicitly.
        Integer year = vinInfo != null ? vinInfo.year : null;
        // header id depends on the protocol, the vehicle family and the model year
        String header = "3";
        // Switches on protocol ordinals: 1 and 8 give "6", 2 to 6 give "0", and 7 keeps "3". Only
        // ordinal 0 looks at the family ordinal and the year.
        switch (protocol.ordinal()) {
            case 0: {
                int familyOrdinal = finalFamily.ordinal();
                // Example: 2001 gives "2", while 2005, a year before 1996, or no year gives "0",
                // and 2010 gives "6".
                if (familyOrdinal == 5) {
                    IntRange early = new IntRange(1996, 2003);
                    if (year != null && early.contains(year)) {
                        header = "2";
                        break;
                    }
                    IntRange middle = new IntRange(2004, 2007);
                    if (year != null && middle.contains(year) || year == null || year.intValue() < 2008) {
                        header = "0";
                        break;
                    }
                    header = "6";
                    break;
                }
                // Family ordinals 11, 14, 16, 29 and 9 skip to the final year test, which gives
                // "6" from 2008 on and otherwise keeps "3".
                if (familyOrdinal != 11 && familyOrdinal != 14 && familyOrdinal != 16) {
                    // Example: year 2006 or no year gives "4", and 2007 or later gives "6".
                    if (familyOrdinal == 19 || familyOrdinal == 22 || familyOrdinal == 25) {
                        if (year != null && year.intValue() >= 2007) {
                            header = "6";
                            break;
                        }
                        header = "4";
                        break;
                    }
                    if (familyOrdinal == 27) {
                        if (year != null && year.intValue() >= 2008) {
                            header = "6";
                            break;
                        }
                        header = "0";
                        break;
                    }
                    if (familyOrdinal != 29) {
                        // Example: 1999 gives "1", 2005 or no year gives "0", and 2009 gives "6".
                        if (familyOrdinal == 7 || familyOrdinal == 8) {
                            IntRange early = new IntRange(1996, 2002);
                            if (year != null && early.contains(year)) {
                                header = "1";
                                break;
                            }
                            IntRange middle = new IntRange(2003, 2007);
                            if (year != null && middle.contains(year) || year == null || year.intValue() < 2008) {
                                header = "0";
                                break;
                            }
                            header = "6";
                            break;
                        }
                        // Any family ordinal not listed in this branch gives "0".
                        if (familyOrdinal != 9) {
                            header = "0";
                            break;
                        }
                    }
                }
                if (year != null && year.intValue() >= 2008) {
                    header = "6";
                }
                break;
            }
            case 1:
            case 8:
                header = "6";
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                header = "0";
                break;
            case 7:
                break;
            default:
                Preconditions.unreachable();
                return null;
        }
        // The summary shows the protocol name with underscores replaced by spaces; for example,
        // SSM_CAN becomes "SSM CAN".
        return new ConnectionPlan(finalSelection, profile, descriptor, protocolType2, obdProtocol, protocolType, ecuProtocol, header, isEnhancedGm, year,
                new ConnectionSummary(profile.label, StringUtils2.replace(protocol.name(), '_', ' '), descriptor.label, linkedHashSet));
    }
}
