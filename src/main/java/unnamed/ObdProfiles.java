/*
 * Builds a fixed catalogue of 36 VehicleProfile entries once, at class load. The catalogue is
 * indexed in PROFILES_BY_FAMILY by each profile's family, in array order. Each entry holds a
 * family, a name, a VehicleMake, a singleton protocol set plus that same protocol, an adapter set,
 * a note, a short label and an int. defaultFamily picks a family from a make, and detectFamily
 * picks one from a decoded VIN's manufacturer and year. profileFor turns either result into its
 * profile, and every family those two can return has an entry.
 */
package unnamed;

import kotlin.ranges.IntRange;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ObdProfiles {
    /**
     * A LinkedHashMap, so iteration follows the profiles array order. It is filled only by the
     * static block.
     */
    public static final LinkedHashMap PROFILES_BY_FAMILY;

    static {
        // The broad adapter set holds both ELM327 forms, both OBDLink STN forms and the Tactrix
        // Openport. 26 of the 36 entries share this one instance.
        AdapterType[] adapters = new AdapterType[]{AdapterType.ELM327_BT, AdapterType.ELM327_USB, AdapterType.OBDLINK_STN_BT, AdapterType.OBDLINK_STN_USB, AdapterType.TACTRIX_OPENPORT_USB};
        Set adapterSet = ByteArrayUtils.toSet(adapters);
        // Adapters for the raw K-line MUT entries 31 to 33: FTDI serial, Tactrix and both STN
        // forms, with no ELM327. The LinkedHashSet keeps this insertion order, and the three
        // entries share it.
        AdapterType[] adapters3 = new AdapterType[]{AdapterType.FTDI_RAW_SERIAL_USB, AdapterType.TACTRIX_OPENPORT_USB, AdapterType.OBDLINK_STN_BT, AdapterType.OBDLINK_STN_USB};
        LinkedHashSet adapterSet3 = new LinkedHashSet(CollectionUtils.mapCapacity(4));
        ByteArrayUtils.toCollection(adapters3, adapterSet3);
        // STN Bluetooth and Tactrix only, for the SSM entries. Entry 0 gets adapterSet5, and entry
        // 1 gets a second set built from the same array.
        AdapterType[] adapters4 = new AdapterType[]{AdapterType.OBDLINK_STN_BT, AdapterType.TACTRIX_OPENPORT_USB};
        Set adapterSet5 = ByteArrayUtils.toSet(adapters4);
        // For entry 30 only: STN and ELM327 in Bluetooth and USB forms, without Tactrix or FTDI.
        AdapterType[] adapters6 = new AdapterType[]{AdapterType.OBDLINK_STN_BT, AdapterType.ELM327_BT, AdapterType.OBDLINK_STN_USB, AdapterType.ELM327_USB};
        // Indices are positional only, because lookups go by family through the map. The trailing
        // int is 192 on entries labelled Enhanced Mode $21/$22 or Enhanced UDS, 1472 on Generic
        // OBD-II and ECMLink, and 1216 on every other entry.
        VehicleProfile[] profiles = new VehicleProfile[36];
        // Subaru entries 0 to 3 are K-line SSM, CAN SSM, the SSM-plus-passive-CAN hybrid limited
        // to Tactrix, and a Mode $22 entry over OBD_GENERIC.
        profiles[0] = new VehicleProfile(VehicleFamily.SUBARU_SSM_KLINE, "Subaru SSM K-Line", VehicleMake.SUBARU, BaseState.singleton(DiagnosticProtocol.SSM_KLINE), DiagnosticProtocol.SSM_KLINE, adapterSet5, "pre-2008", "SSM K-Line", 1216);
        profiles[1] = new VehicleProfile(VehicleFamily.SUBARU_SSM_CAN, "Subaru SSM CAN", VehicleMake.SUBARU, BaseState.singleton(DiagnosticProtocol.SSM_CAN), DiagnosticProtocol.SSM_CAN, ByteArrayUtils.toSet(adapters4), "2008+", "SSM CAN", 1216);
        profiles[2] = new VehicleProfile(VehicleFamily.SUBARU_SSM_CAN_HYBRID, "Subaru SSM + Passive CAN (Tactrix)", VehicleMake.SUBARU, BaseState.singleton(DiagnosticProtocol.SSM_CAN_HYBRID), DiagnosticProtocol.SSM_CAN_HYBRID, BaseState.singleton(AdapterType.TACTRIX_OPENPORT_USB), "2008-2017 + gen1 BRZ/86, Tactrix only", "SSM + Passive CAN", 1216);
        profiles[3] = new VehicleProfile(VehicleFamily.SUBARU_OBD_MODE22, "Subaru Enhanced Mode $22", VehicleMake.SUBARU, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2015+ / 2022+ fallback", "Enhanced Mode $22", 192);
        // The note argument is null here and on ECMLink, so readers of the note must allow null.
        profiles[4] = new VehicleProfile(VehicleFamily.GENERIC_OBD, "Generic OBD-II", VehicleMake.GENERIC_OBD2, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, null, "OBD-II", 1472);
        // From here each make has a standard OBD-II entry, which defaultFamily returns, followed
        // by its enhanced variants.
        profiles[5] = new VehicleProfile(VehicleFamily.FORD_OBD, "Ford OBD", VehicleMake.FORD, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[6] = new VehicleProfile(VehicleFamily.FORD_OBD_ENHANCED, "Ford Enhanced", VehicleMake.FORD, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2008+", "Enhanced Mode $22", 192);
        profiles[7] = new VehicleProfile(VehicleFamily.GM_OBD_STANDARD, "GM OBD", VehicleMake.GM, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        // The only entry on OBD_ENHANCED_GM. detectFamily picks it for model years 2008 and later.
        profiles[8] = new VehicleProfile(VehicleFamily.GM_OBD_ENHANCED, "GM Enhanced", VehicleMake.GM, BaseState.singleton(DiagnosticProtocol.OBD_ENHANCED_GM), DiagnosticProtocol.OBD_ENHANCED_GM, adapterSet, "Mode $22, 2008+", "OBD-II Enhanced", 1216);
        profiles[9] = new VehicleProfile(VehicleFamily.MAZDA_OBD, "Mazda OBD", VehicleMake.MAZDA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[10] = new VehicleProfile(VehicleFamily.MAZDA_OBD_ENHANCED, "Mazda Enhanced", VehicleMake.MAZDA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2012+ SkyActiv", "Enhanced Mode $22", 192);
        profiles[11] = new VehicleProfile(VehicleFamily.TOYOTA_OBD, "Toyota / Lexus OBD", VehicleMake.TOYOTA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[12] = new VehicleProfile(VehicleFamily.TOYOTA_OBD_MODE21, "Toyota Enhanced Mode $21", VehicleMake.TOYOTA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "pre-2005", "Enhanced Mode $21", 192);
        profiles[13] = new VehicleProfile(VehicleFamily.TOYOTA_OBD_MODE22, "Toyota Enhanced Mode $22", VehicleMake.TOYOTA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "GR platform", "Enhanced Mode $22", 192);
        profiles[14] = new VehicleProfile(VehicleFamily.HONDA_OBD, "Honda / Acura OBD", VehicleMake.HONDA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[15] = new VehicleProfile(VehicleFamily.HONDA_OBD_ENHANCED, "Honda Enhanced", VehicleMake.HONDA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2008+", "Enhanced Mode $22", 192);
        profiles[16] = new VehicleProfile(VehicleFamily.NISSAN_OBD, "Nissan / Infiniti OBD", VehicleMake.NISSAN, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2006+", "OBD-II Standard", 1216);
        // Its adapter set is empty, and detectFamily never returns this family.
        profiles[17] = new VehicleProfile(VehicleFamily.NISSAN_CONSULT, "Nissan Consult", VehicleMake.NISSAN, BaseState.singleton(DiagnosticProtocol.NISSAN_CONSULT), DiagnosticProtocol.NISSAN_CONSULT, EmptySet.INSTANCE, "pre-2006", "Consult", 1216);
        profiles[18] = new VehicleProfile(VehicleFamily.NISSAN_OBD_ENHANCED, "Nissan Enhanced", VehicleMake.NISSAN, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "VQ/VR CAN-era", "Enhanced Mode $22", 192);
        profiles[19] = new VehicleProfile(VehicleFamily.BMW_OBD, "BMW OBD", VehicleMake.BMW, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[20] = new VehicleProfile(VehicleFamily.BMW_DS2, "BMW DS2 K-Line", VehicleMake.BMW, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "E36/E39/E46, 1996-2005", "DS2 K-Line", 1216);
        profiles[21] = new VehicleProfile(VehicleFamily.BMW_OBD_ENHANCED, "BMW Enhanced", VehicleMake.BMW, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2007+ E/F/G-series", "Enhanced Mode $22", 192);
        profiles[22] = new VehicleProfile(VehicleFamily.VW_AUDI_OBD, "VW / Audi OBD", VehicleMake.VW_AUDI, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[23] = new VehicleProfile(VehicleFamily.VW_AUDI_OBD_ENHANCED, "VW / Audi Enhanced UDS", VehicleMake.VW_AUDI, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2005+", "Enhanced UDS", 192);
        // Limited to the Tactrix adapter, like the Subaru hybrid entry.
        profiles[24] = new VehicleProfile(VehicleFamily.VW_AUDI_KWP, "VW / Audi KWP2000", VehicleMake.VW_AUDI, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, BaseState.singleton(AdapterType.TACTRIX_OPENPORT_USB), "pre-2004, K-line", "KWP2000 Measuring Blocks", 1216);
        profiles[25] = new VehicleProfile(VehicleFamily.HYUNDAI_KIA_OBD, "Hyundai / Kia OBD", VehicleMake.HYUNDAI_KIA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[26] = new VehicleProfile(VehicleFamily.HYUNDAI_KIA_OBD_ENHANCED, "Hyundai / Kia Enhanced", VehicleMake.HYUNDAI_KIA, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2012+", "Enhanced Mode $22", 192);
        profiles[27] = new VehicleProfile(VehicleFamily.CHRYSLER_OBD, "Chrysler / Dodge / Jeep OBD", VehicleMake.CHRYSLER, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "all years", "OBD-II Standard", 1216);
        profiles[28] = new VehicleProfile(VehicleFamily.CHRYSLER_OBD_ENHANCED, "Chrysler Enhanced", VehicleMake.CHRYSLER, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "2008+", "Enhanced Mode $22", 192);
        // The Mitsubishi entries run from plain OBD-II through MUT over OBD-II, three raw K-line
        // MUT variants and the Evo X CAN entry, ending with ECMLink, whose only adapter is FTDI
        // serial.
        profiles[29] = new VehicleProfile(VehicleFamily.MITSUBISHI_OBD, "Mitsubishi OBD", VehicleMake.MITSUBISHI, BaseState.singleton(DiagnosticProtocol.OBD_GENERIC), DiagnosticProtocol.OBD_GENERIC, adapterSet, "1996+", "OBD-II Standard", 1216);
        profiles[30] = new VehicleProfile(VehicleFamily.MITSUBISHI_MUT_OBD, "Mitsubishi MUT via OBD-II ($A0)", VehicleMake.MITSUBISHI, BaseState.singleton(DiagnosticProtocol.MITSUBISHI_MUT), DiagnosticProtocol.MITSUBISHI_MUT, ByteArrayUtils.toSet(adapters6), "USDM 96+ DSM/3000GT, 03-06 Evo VIII/IX · any ELM/STN", "MUT via OBD-II ($A0)", 1216);
        profiles[31] = new VehicleProfile(VehicleFamily.MITSUBISHI_MUT, "Mitsubishi MUT-II/III raw K-line (Evo IV–IX)", VehicleMake.MITSUBISHI, BaseState.singleton(DiagnosticProtocol.MITSUBISHI_MUT), DiagnosticProtocol.MITSUBISHI_MUT, adapterSet3, "OBD pin 7 K-line, pin 1 grounded · 15625 baud · FTDI cable / Openport 2.0 / OBDLink", "MUT-II/III raw · Evo IV–IX", 1216);
        profiles[32] = new VehicleProfile(VehicleFamily.MITSUBISHI_MUT_DSM, "Mitsubishi MUT-II raw K-line (2G DSM / 3000GT 94-99)", VehicleMake.MITSUBISHI, BaseState.singleton(DiagnosticProtocol.MITSUBISHI_MUT), DiagnosticProtocol.MITSUBISHI_MUT, adapterSet3, "OBD pin 7 K-line, pin 1 grounded · 15625 baud · FTDI cable / Openport 2.0 / OBDLink", "MUT-II raw · 2G DSM", 1216);
        profiles[33] = new VehicleProfile(VehicleFamily.MITSUBISHI_MUT_1G, "Mitsubishi MUT-I raw K-line (1G DSM / Evo I–III)", VehicleMake.MITSUBISHI, BaseState.singleton(DiagnosticProtocol.MITSUBISHI_MUT), DiagnosticProtocol.MITSUBISHI_MUT, adapterSet3, "12-pin ALDL pin 1 data, pin 10 grounded · 1953 baud · FTDI cable / Openport 2.0 / OBDLink via adapter", "MUT-I raw · 1G DSM", 1216);
        profiles[34] = new VehicleProfile(VehicleFamily.MITSUBISHI_CAN_NATIVE, "Mitsubishi Evo X \u00b7 Mode $23 + OBD-II CAN", VehicleMake.MITSUBISHI, BaseState.singleton(DiagnosticProtocol.MITSUBISHI_CAN), DiagnosticProtocol.MITSUBISHI_CAN, adapterSet, "2008+ Evo X / Ralliart \u00b7 Mode 23 needs the ROM patch, OBD-II always", "Evo X Mode $23 + CAN", 1216);
        profiles[35] = new VehicleProfile(VehicleFamily.ECMLINK_DSM_EVO, "ECMLink DSM / Evo", VehicleMake.MITSUBISHI, BaseState.singleton(DiagnosticProtocol.ECMLINK), DiagnosticProtocol.ECMLINK, BaseState.singleton(AdapterType.FTDI_RAW_SERIAL_USB), null, "ECMLink DSM / Evo", 1472);
        // Each of the 36 families appears once, so the map ends with 36 entries. A repeated family
        // would keep only its later profile.
        Iterable profileList = ListUtils.asList(profiles);
        // Initial capacity comes from the list size through mapCapacity and is raised to at least
        // 16.
        int mapCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(profileList, 10));
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap destination = new LinkedHashMap(mapCapacity);
        for (Object element : profileList) {
            destination.put(((VehicleProfile) element).family, element);
        }
        PROFILES_BY_FAMILY = destination;
    }

    /**
     * Switches on the make's declaration ordinal, so reordering VehicleMake constants changes the
     * result. Each make maps to its standard entry, never an enhanced one. A null make throws, and
     * ordinals past 12 reach FailureUtils.unreachable.
     */
    public static VehicleFamily defaultFamily(VehicleMake make) {
        make.getClass();
        switch (make.ordinal()) {
            case 0:
                return VehicleFamily.SUBARU_SSM_KLINE;
            case 1:
                return VehicleFamily.GENERIC_OBD;
            case 2:
                return VehicleFamily.FORD_OBD;
            case 3:
                return VehicleFamily.GM_OBD_STANDARD;
            case 4:
                return VehicleFamily.MAZDA_OBD;
            case 5:
                return VehicleFamily.MITSUBISHI_OBD;
            case 6:
                return VehicleFamily.TOYOTA_OBD;
            case 7:
                return VehicleFamily.HONDA_OBD;
            case 8:
                return VehicleFamily.NISSAN_OBD;
            case 9:
                return VehicleFamily.BMW_OBD;
            case 10:
                return VehicleFamily.VW_AUDI_OBD;
            case 11:
                return VehicleFamily.HYUNDAI_KIA_OBD;
            case 12:
                return VehicleFamily.CHRYSLER_OBD;
            default:
                FailureUtils.unreachable();
                return null;
        }
    }

    /**
     * A null family throws at getClass. A family with no entry goes to Checks.failArgument with
     * the "Unknown vehicle family: " prefix, and the null after that call is returned only if it
     * returns.
     */
    public static VehicleProfile profileFor(VehicleFamily family) {
        family.getClass();
        Object value = PROFILES_BY_FAMILY.get(family);
        if (value != null) {
            return (VehicleProfile) value;
        }
        Checks.failArgument(family, "Unknown vehicle family: ");
        return null;
    }

    /**
     * Returns null for a null VIN. Otherwise it switches on the manufacturer's ordinal in the same
     * 13-way order as defaultFamily. Only the branches for ordinals 0, 3 and 5 read the model
     * year.
     */
    public static VehicleFamily detectFamily(VinInfo vin) {
        if (vin == null) {
            return null;
        }
        Integer year = vin.year;
        switch (VinDecoder.getManufacturer(vin).ordinal()) {
            case 0:
                // An unknown year counts as pre-2008: null or 2007 gives SSM K-line, and 2008
                // gives SSM CAN.
                return (year == null || year.intValue() < 2008) ? VehicleFamily.SUBARU_SSM_KLINE : VehicleFamily.SUBARU_SSM_CAN;
            case 1:
                return VehicleFamily.GENERIC_OBD;
            case 2:
                return VehicleFamily.FORD_OBD;
            case 3:
                // Same 2008 cut as ordinal 0: a null year stays on the standard GM entry.
                return (year == null || year.intValue() < 2008) ? VehicleFamily.GM_OBD_STANDARD : VehicleFamily.GM_OBD_ENHANCED;
            case 4:
                return VehicleFamily.MAZDA_OBD;
            case 5:
                // Years split three ways: 2008 and later give the CAN entry, 1996 to 2007
                // inclusive (2003, say) give MUT over OBD-II, and null or 1995 give plain OBD-II.
                // This check must come first, or 2010 would miss the IntRange test and land on
                // plain OBD-II.
                if (year != null && year.intValue() >= 2008) {
                    return VehicleFamily.MITSUBISHI_CAN_NATIVE;
                }
                return (year == null || !new IntRange(1996, 2007).contains(year)) ? VehicleFamily.MITSUBISHI_OBD : VehicleFamily.MITSUBISHI_MUT_OBD;
            case 6:
                return VehicleFamily.TOYOTA_OBD;
            case 7:
                return VehicleFamily.HONDA_OBD;
            case 8:
                return VehicleFamily.NISSAN_OBD;
            case 9:
                return VehicleFamily.BMW_OBD;
            case 10:
                return VehicleFamily.VW_AUDI_OBD;
            case 11:
                return VehicleFamily.HYUNDAI_KIA_OBD;
            case 12:
                return VehicleFamily.CHRYSLER_OBD;
            // Reached only for a manufacturer ordinal above 12.
            default:
                FailureUtils.unreachable();
                return null;
        }
    }
}
