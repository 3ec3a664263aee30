/*
 * Turns identifiers into threshold profiles built from fixed numeric templates. A static row table
 * is indexed twice at class load, by ECU id and by ROM number. resolve normalizes its codes, then
 * tries the ECU-id index, the ROM index, an id-prefix rule and a decoded VIN with its
 * two-character model code, in that order. It returns the generic profile when none of these
 * match. Templates come from makeDefaultProfile, makeTurboProfile and makeNaProfile, and
 * withPlatform later swaps a profile's platform-specific fields for those of another template.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Resolves default warning and limit thresholds (RomThresholdProfile) from an ECU id, a ROM number or a
 * VIN.
 */
public final class VehicleProfiles {
    /**
     * withPlatform is the only instance method, so it is reached through this object.
     */
    public static final VehicleProfiles INSTANCE = new VehicleProfiles();

    // Known EJ25 rows: ECU id, ROM number, model year, model, engine family.
    public static final List ENTRIES = CollectionsKt.listOf(new VinEntry[]{new VinEntry("AZ1G201I", "5A12784107", 2008, "STI", SensorModel.STI_SEED), new VinEntry("AZ1G202I", "6912783007", 2008, "STI", SensorModel.STI_SEED), new VinEntry("A2UG000J", "4D12784006", 2007, "STI", SensorModel.STI_EJ257), new VinEntry("A2UJ000J", "4D12784206", 2007, "STI", SensorModel.STI_EJ257), new VinEntry("A2WC500C", "2F12505106", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC500N", "2F12785106", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC510C", "2F12505206", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC510N", "2F12785206", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC511C", "2F12505306", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC511N", "2F12785306", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC521C", "2F12505506", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC521N", "2F12785506", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WC522N", "2F12785606", 2005, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WF200C", "4512503106", 2006, "Legacy GT", SensorModel.EJ255), new VinEntry("A2WF200N", "4512783106", 2006, "Legacy GT", SensorModel.EJ255), new VinEntry("A2UG000C", "4B12525007", 2007, "Legacy GT", SensorModel.EJ255), new VinEntry("A2UG000N", "4B125A5007", 2007, "Legacy GT", SensorModel.EJ255), new VinEntry("A2UI001C", "4B12525207", 2007, "Legacy GT", SensorModel.EJ255), new VinEntry("A2UG000L", "4B12785007", 2007, "Legacy GT spec.B", SensorModel.EJ255), new VinEntry("A2UI001L", "4B12785207", 2007, "Legacy GT spec.B", SensorModel.EJ255), new VinEntry("A2WC500R", "2F12515106", 2005, "Outback XT", SensorModel.EJ255), new VinEntry("A2WC510R", "2F12515206", 2005, "Outback XT", SensorModel.EJ255), new VinEntry("A2WC510S", "2F12795206", 2005, "Outback XT", SensorModel.EJ255), new VinEntry("A2WC511R", "2F12515306", 2005, "Outback XT", SensorModel.EJ255), new VinEntry("A2WC521R", "2F12515506", 2005, "Outback XT", SensorModel.EJ255), new VinEntry("A2WC522S", "2F12795606", 2005, "Outback XT", SensorModel.EJ255), new VinEntry("A2WF200R", "4512513106", 2006, "Outback XT", SensorModel.EJ255), new VinEntry("A2WF200S", "4512793106", 2006, "Outback XT", SensorModel.EJ255), new VinEntry("A2WC400D", "3B12504006", 2005, "Forester XT", SensorModel.EJ255), new VinEntry("A2WC400I", "3B12584006", 2005, "Forester XT", SensorModel.EJ255), new VinEntry("A2WC410D", "3B12504106", 2005, "Forester XT", SensorModel.EJ255), new VinEntry("A2WC410I", "3B12584106", 2005, "Forester XT", SensorModel.EJ255), new VinEntry("A2WC411I", "3B12584206", 2005, "Forester XT", SensorModel.EJ255), new VinEntry("A2WC412D", "3B12504306", 2005, "Forester XT", SensorModel.EJ255), new VinEntry("A2WC412I", "3B12584306", 2005, "Forester XT", SensorModel.EJ255), new VinEntry("A2WC400K", "3F12404006", 2005, "Baja Turbo", SensorModel.EJ255), new VinEntry("A2WC500K", "3F12404106", 2005, "Baja Turbo", SensorModel.EJ255), new VinEntry("A2WC500L", "3F12484106", 2005, "Baja Turbo", SensorModel.EJ255), new VinEntry("A2WC501L", "3F12484206", 2005, "Baja Turbo", SensorModel.EJ255), new VinEntry("A2WF100K", "4812403006", 2006, "Baja Turbo", SensorModel.EJ255), new VinEntry("A2WF100L", "4812483006", 2006, "Baja Turbo", SensorModel.EJ255), new VinEntry("A2WF101K", "4812403106", 2006, "Baja Turbo", SensorModel.EJ255), new VinEntry("A2WF101L", "4812483106", 2006, "Baja Turbo", SensorModel.EJ255)});

    /**
     * Keyed by each row's ecuId, not by a vehicle VIN; resolve looks up its first argument here.
     */
    public static final LinkedHashMap BY_VIN;
    /**
     * Keyed by each row's romNumber; resolve consults it only when the ECU-id lookup finds
     * nothing.
     */
    public static final LinkedHashMap BY_ROM;

    static {
        List<VinEntry> list = ENTRIES;
        // The capacity comes from mapCapacity on the row count and is floored at 16, so the 43
        // rows fit without rehashing.
        int size = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(list, 10));
        if (size < 16) {
            size = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(size);
        for (VinEntry t : list) {
            // If two rows share an ecuId, put keeps the later one; LinkedHashMap keeps table order
            // for iteration.
            linkedHashMap.put(t.ecuId, t);
        }
        BY_VIN = linkedHashMap;
        Iterable<VinEntry> iterable = ENTRIES;
        int size2 = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        if (size2 < 16) {
            size2 = 16;
        }
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(size2);
        // Same duplicate rule for ROM numbers.
        for (VinEntry t2 : iterable) {
            linkedHashMap2.put(t2.romNumber, t2);
        }
        BY_ROM = linkedHashMap2;
    }

    /**
     * Boosted template: only the two RPM limits, the fuel cut, the source and the label vary per
     * call. Every other field is a fixed number, knockLearnFloor is null, every value carries the
     * given source, and the platform is always EJ_TURBO.
     */
    public static RomThresholdProfile makeDefaultProfile(double dangerRpm, double cautionRpm, double fuelCut, ThresholdSource source, String label) {
        ThresholdValue rpmDangerValue = new ThresholdValue(Double.valueOf(dangerRpm), source);
        ThresholdValue rpmCautionValue = new ThresholdValue(Double.valueOf(cautionRpm), source);
        ThresholdValue fuelCutPsi = new ThresholdValue(Double.valueOf(fuelCut), source);
        ThresholdValue boostBandPsi = new ThresholdValue(0.7d, source);
        ThresholdValue boostOverCautionPsi = new ThresholdValue(Double.valueOf(1.2d), source);
        ThresholdValue wotAfrTargetLo = new ThresholdValue(Double.valueOf(11.0d), source);
        ThresholdValue wotAfrTargetHi = new ThresholdValue(Double.valueOf(11.5d), source);
        ThresholdValue afrCaution = new ThresholdValue(Double.valueOf(12.2d), source);
        ThresholdValue afrDanger = new ThresholdValue(Double.valueOf(12.5d), source);
        ThresholdValue knockBase = new ThresholdValue(Double.valueOf(0.0d), source);
        // Knock caution and knock danger are both -2.8, so the two bands coincide.
        ThresholdValue knockCaution = new ThresholdValue(Double.valueOf(-2.8d), source);
        ThresholdValue knockDanger = new ThresholdValue(Double.valueOf(-2.8d), source);
        ThresholdValue damFloor = new ThresholdValue(Double.valueOf(1.0d), source);
        ThresholdValue knockLearnFloor = new ThresholdValue(null, source);
        ThresholdValue tempCaution = new ThresholdValue(Double.valueOf(110.0d), source);
        ThresholdValue tempDanger = new ThresholdValue(Double.valueOf(130.0d), source);
        ThresholdValue dutyCaution = new ThresholdValue(Double.valueOf(85.0d), source);
        ThresholdValue dutyDanger = new ThresholdValue(Double.valueOf(96.0d), source);
        ThresholdValue oilTempCaution = new ThresholdValue(Double.valueOf(212.0d), source);
        ThresholdValue oilTempDanger = new ThresholdValue(Double.valueOf(220.0d), source);
        EngineType fuelType = EngineType.EJ_TURBO;
        return new RomThresholdProfile(rpmDangerValue, rpmCautionValue, fuelCutPsi, boostBandPsi, boostOverCautionPsi, wotAfrTargetLo, wotAfrTargetHi, afrCaution, afrDanger, knockBase, knockCaution, knockDanger, damFloor, knockLearnFloor, tempCaution, tempDanger, dutyCaution, dutyDanger, oilTempCaution, oilTempDanger, fuelType, label);
    }

    /**
     * Direct-injection turbo template: fuel cut 18.0 and a WOT AFR target of 10.8 to 11.5. Unlike
     * makeDefaultProfile, the damFloor slot is null and the knockLearnFloor slot is 0.1. The
     * platform is FA_DIT and every value is DEFAULT-sourced through cell.
     */
    public static RomThresholdProfile makeTurboProfile(double dangerRpm, double cautionRpm, String label) {
        double knockLimit = -2.8d;
        return new RomThresholdProfile(cell(Double.valueOf(dangerRpm)), cell(Double.valueOf(cautionRpm)), cell(Double.valueOf(18.0d)), cell(Double.valueOf(0.7d)), cell(Double.valueOf(1.2d)), cell(Double.valueOf(10.8d)), cell(Double.valueOf(11.5d)), cell(Double.valueOf(12.2d)), cell(Double.valueOf(12.5d)), cell(Double.valueOf(0.0d)), cell(Double.valueOf(knockLimit)), cell(Double.valueOf(knockLimit)), cell(null), cell(Double.valueOf(0.1d)), cell(Double.valueOf(110.0d)), cell(Double.valueOf(130.0d)), cell(Double.valueOf(85.0d)), cell(Double.valueOf(96.0d)), cell(Double.valueOf(212.0d)), cell(Double.valueOf(220.0d)), EngineType.FA_DIT, label);
    }

    /**
     * Wraps a value, which may be null, with source DEFAULT.
     */
    public static final ThresholdValue cell(Double d) {
        return new ThresholdValue(d, ThresholdSource.DEFAULT);
    }

    /**
     * Picks a template by the ordinal of the row's engine, so the result depends on SensorModel
     * declaration order. Ordinal 0 returns the 6700/6400 RPM, 21.5 fuel-cut template sourced
     * MAP_NOTES with a fixed seed label. Ordinal 1 uses those limits and ordinal 2 uses 6200/5900
     * RPM with an 18.5 fuel cut; both are sourced DEFAULT and relabelled from the row. Any other
     * ordinal calls noWhenBranchMatched and returns null.
     */
    public static RomThresholdProfile buildEntry(VinEntry vinEntry, String label) {
        SensorModel engine = vinEntry.engine;
        int year = vinEntry.year;
        int ordinal = engine.ordinal();
        if (ordinal != 0) {
            ThresholdSource source = ThresholdSource.DEFAULT;
            if (ordinal != 1) {
                if (ordinal == 2) {
                    // Mask 2097151 sets the low 21 bits, so copy$default keeps all 20 thresholds
                    // and the platform and replaces only the label, built from the row's year and
                    // model and the caller's label.
                    return RomThresholdProfile.copy$default(makeDefaultProfile(6200.0d, 5900.0d, 18.5d, source, "Forester XT / Legacy GT EJ255 family default"),
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null,
                            year + " " + vinEntry.model + " EJ255 family default (" + label + ")", 2097151);
                }
                Diagnostics.noWhenBranchMatched();
                return null;
            }
            // Same label-only mask; this label uses the row year but not its model text.
            return RomThresholdProfile.copy$default(makeDefaultProfile(6700.0d, 6400.0d, 21.5d, source, "STI EJ257 family default"),
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null,
                    year + " STI EJ257 family default (" + label + ")", 2097151);
        }
        // This branch keeps MAP_NOTES as the source of every value, unlike the DEFAULT-sourced
        // ordinals 1 and 2.
        String seedLabel = CompatUtil.concatStrings("2008\u201309 STI EJ257 (", label, ")");
        return makeDefaultProfile(6700.0d, 6400.0d, 21.5d, ThresholdSource.MAP_NOTES, seedLabel);
    }

    /**
     * Naturally aspirated template: fuel cut, both boost values and both duty values are null, AFR
     * caution and danger are 15.0 and 15.5, the WOT AFR band comes from the caller, and the
     * platform is NA.
     */
    public static RomThresholdProfile makeNaProfile(double dangerRpm, double cautionRpm, double afrLo, double afrHi, String label) {
        double knockLimit = -2.8d;
        return new RomThresholdProfile(naCell(Double.valueOf(dangerRpm)), naCell(Double.valueOf(cautionRpm)), naCell(null), naCell(null), naCell(null), naCell(Double.valueOf(afrLo)), naCell(Double.valueOf(afrHi)), naCell(Double.valueOf(15.0d)), naCell(Double.valueOf(15.5d)), naCell(Double.valueOf(0.0d)), naCell(Double.valueOf(knockLimit)), naCell(Double.valueOf(knockLimit)), naCell(Double.valueOf(1.0d)), naCell(null), naCell(Double.valueOf(110.0d)), naCell(Double.valueOf(130.0d)), naCell(null), naCell(null), naCell(Double.valueOf(212.0d)), naCell(Double.valueOf(220.0d)), EngineType.NA, label);
    }

    public static final ThresholdValue naCell(Double d) {
        return new ThresholdValue(d, ThresholdSource.DEFAULT);
    }

    /**
     * Fallback NA profile with 6500/6200 RPM and a WOT AFR band of 13.0 to 14.7, under the
     * caller's label.
     */
    public static RomThresholdProfile naFallback(VehicleProfiles vehicleProfiles, String label) {
        return makeNaProfile(6500.0d, 6200.0d, 13.0d, 14.7d, label);
    }

    /**
     * Tries four sources in order and returns the first hit: vinCode against ECU ids, romCode
     * against ROM numbers, a prefix rule on vinCode, then the full vin. Anything unmatched,
     * including all three arguments null or blank, ends at genericProfile.
     */
    public static RomThresholdProfile resolve(String vinCode, String romCode, String vin) {
        String upperCase;
        VinEntry vinEntry;
        VinEntry vinEntry2;
        RomThresholdProfile tuneSettings = null;
        RomThresholdProfile tuneSettings2;
        VehicleProfiles instance;
        // Codes are trimmed and upper-cased with Locale.ROOT, so lookups ignore case and
        // surrounding spaces; a code that is blank after trimming becomes null and is skipped.
        String normVin = vinCode != null ? StringUtils.trim(vinCode).toString() : null;
        if (normVin != null && (upperCase = normVin.toUpperCase(Locale.ROOT)) != null) {
            normVin = !StringUtils.isBlank(upperCase) ? upperCase : null;
        }
        String normRom = romCode != null ? StringUtils.trim(romCode).toString() : null;
        if (normRom != null && (upperCase = normRom.toUpperCase(Locale.ROOT)) != null) {
            normRom = !StringUtils.isBlank(upperCase) ? upperCase : null;
        }
        // An ECU-id match wins even if romCode names a different row, and the row's ecuId becomes
        // the label.
        if (normVin != null && (vinEntry = (VinEntry) BY_VIN.get(normVin)) != null) {
            return buildEntry(vinEntry, vinEntry.ecuId);
        }
        if (normRom != null && (vinEntry2 = (VinEntry) BY_ROM.get(normRom)) != null) {
            // Example: romCode " 2f12505106 " normalizes to 2F12505106, finds its row and is
            // labelled "ROM 2F12505106".
            return buildEntry(vinEntry2, "ROM ".concat(vinEntry2.romNumber));
        }
        ThresholdSource source = ThresholdSource.DEFAULT;
        if (normVin != null) {
            // An unlisted code starting A2W or A2U still gets the 6200/5900 RPM, 18.5 fuel-cut
            // template relabelled with that code. startsWith is case-sensitive here, but the code
            // is already upper-case.
            if (!StringUtils2.startsWith(normVin, "A2W", false) && !StringUtils2.startsWith(normVin, "A2U", false)) {
                tuneSettings2 = null;
            } else {
                tuneSettings2 = RomThresholdProfile.copy$default(makeDefaultProfile(6200.0d, 5900.0d, 18.5d, source, "Forester XT / Legacy GT EJ255 family default"),
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        CompatUtil.concatStrings("Legacy GT / Outback XT / Forester XT EJ255 family default (", normVin, ")"), 2097151);
            }
            // Any other unmatched vinCode falls through to the VIN checks instead of returning.
            if (tuneSettings2 != null) {
                return tuneSettings2;
            }
        }
        if (vin != null) {
            // The special-model check runs before decoding and yields an NA profile with 7400/7100
            // RPM and a 12.5 to 13.2 AFR band.
            if (VinDecoder.isSpecialModel(vin)) {
                tuneSettings = makeNaProfile(7400.0d, 7100.0d, 12.5d, 13.2d, "BRZ/86 FA20 NA family default");
            } else {
                VinInfo vinInfo = VinDecoder.decode(vin);
                // Only a decoded VIN whose make starts with the fixed make prefix, ignoring case,
                // gets a model-based profile; another make or a null decode leaves tuneSettings
                // null.
                if (vinInfo != null && StringUtils2.startsWith(vinInfo.make, "Subaru", true)) {
                    String vinPlantCode = vinInfo.vin;
                    Number num = vinInfo.year;
                    // Characters at indexes 3 and 4 form the two-character model code. Strings
                    // shorter than five characters give the empty code, whose hash 0 reaches the
                    // default branch and the NA-safe fallback.
                    String stringValue = vinPlantCode.length() >= 5 ? vinPlantCode.substring(3, 5) : "";
                    String stringValue2 = stringValue;
                    // GD, GR and GV fall through to the EJ turbo profiles below.
                    boolean turbo = false;
                    // The switch is on String.hashCode, and each case confirms with equals. For
                    // example, "GD" hashes to 71*31 + 68 = 2269. A code that shares a case's hash
                    // but not its text still gets the NA-safe fallback.
                    switch (stringValue2.hashCode()) {
                        case 2269:
                            if (stringValue2.equals("GD")) {
                                turbo = true;
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2270:
                            if (stringValue2.equals("GE")) {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Impreza NA \u00b7 FB20 (VIN " + stringValue + ")");
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2273:
                            if (stringValue2.equals("GH")) {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Impreza NA \u00b7 FB20 (VIN " + stringValue + ")");
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2275:
                            if (stringValue2.equals("GJ")) {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Impreza NA \u00b7 FB20 (VIN " + stringValue + ")");
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2281:
                            if (stringValue2.equals("GP")) {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Impreza NA \u00b7 FB20 (VIN " + stringValue + ")");
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2283:
                            if (stringValue2.equals("GR")) {
                                turbo = true;
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2285:
                            if (stringValue2.equals("GT")) {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Crosstrek / XV NA \u00b7 FB20 (VIN " + stringValue + ")");
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2286:
                            if (stringValue2.equals("GU")) {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Crosstrek / XV NA \u00b7 FB20 (VIN " + stringValue + ")");
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2287:
                            if (stringValue2.equals("GV")) {
                                turbo = true;
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2731:
                            if (stringValue2.equals("VA")) {
                                // VA and VB are the only codes sent to the direct-injection turbo
                                // template: VA at 6700/6400 RPM with the code in its label, VB at
                                // 6200/5900 with a fixed label.
                                tuneSettings = makeTurboProfile(6700.0d, 6400.0d, CompatUtil.concatStrings("FA20DIT WRX (VIN ", stringValue, ")"));
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        case 2732:
                            if (stringValue2.equals("VB")) {
                                tuneSettings = makeTurboProfile(6200.0d, 5900.0d, "FA24 WRX family default");
                                break;
                            } else {
                                instance = INSTANCE;
                                tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                                break;
                            }
                        default:
                            instance = INSTANCE;
                            tuneSettings = naFallback(instance, "Subaru NA-safe (VIN " + stringValue + ") \u2014 if turbo XT/GT/Ascent, set PLATFORM override");
                            break;
                    }
                    // The three turbo codes set no profile inside the switch and are built here
                    // after it.
                    if (turbo) {
                        // The character at index 5, if present, picks the template: '8' gives the
                        // 21.5 fuel-cut variant, and anything else, or a string of five or fewer
                        // characters, gives the 18.5 one; both use 6700/6400 RPM.
                        boolean is = vinPlantCode.length() > 5 && vinPlantCode.charAt(5) == '8';
                        RomThresholdProfile makeDefaultProfile = is ? makeDefaultProfile(6700.0d, 6400.0d, 21.5d, source, "STI EJ257 family default") : makeDefaultProfile(6700.0d, 6400.0d, 18.5d, source, "WRX EJ255 family default");
                        // Label-only mask again; the decoded year, when present, is appended
                        // through concatInt after the code.
                        tuneSettings = RomThresholdProfile.copy$default(makeDefaultProfile,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                null, null, null, null, null, null, null,
                                (is ? "STI EJ257 turbo" : "WRX EJ255 turbo") + " (VIN " + stringValue + (num != null ? CompatUtil.concatInt(" \u00b7 ", num.intValue()) : "") + ")", 2097151);
                    }
                }
            }
        }
        // Null here means no rule produced a profile, so the generic template is returned.
        return tuneSettings == null ? genericProfile() : tuneSettings;
    }

    /**
     * The 6700/6400 RPM, 18.5 fuel-cut template under a warning label. Mask 3145727 sets bits 0 to
     * 19 and bit 21, so copy$default keeps every threshold and the label and replaces only the
     * platform, giving UNKNOWN instead of EJ_TURBO.
     */
    public static RomThresholdProfile genericProfile() {
        return RomThresholdProfile.copy$default(makeDefaultProfile(6700.0d, 6400.0d, 18.5d, ThresholdSource.DEFAULT, "GENERIC PROFILE \u2014 VERIFY THRESHOLDS"),
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, null,
                EngineType.UNKNOWN, null, 3145727);
    }

    /**
     * Re-targets an existing profile. UNKNOWN clears the platform, and an unchanged platform
     * returns the same object. Otherwise a template for the new platform lends its fuel cut,
     * boost, AFR, two floor and duty fields, while the profile keeps its RPM, knock and
     * temperature limits.
     */
    public final RomThresholdProfile withPlatform(RomThresholdProfile tuneSettings, EngineType fuelType) {
        // The original label is kept so the override note can be appended to it.
        String str = tuneSettings.sourceLabel;
        EngineType unknown = EngineType.UNKNOWN;
        if (fuelType == unknown) {
            return RomThresholdProfile.copy$default(tuneSettings,
                    null, null, null, null, null,
                    null, null, null, null, null,
                    null, null, null, null, null,
                    null, null, null, null, null,
                    unknown, null, 3145727);
        }
        // Enum constants compare by reference; returning the argument itself means no copy is
        // made.
        if (tuneSettings.platform == fuelType) {
            return tuneSettings;
        }
        int ordinal = fuelType.ordinal();
        RomThresholdProfile tuneSettings2;
        // Ordinal 0 uses the EJ template, 1 the FA20DIT turbo template and 2 the NA template with
        // the existing label. Ordinal 3 behaves like UNKNOWN. This depends on EngineType declaration
        // order.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        return RomThresholdProfile.copy$default(tuneSettings,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null,
                                unknown, null, 3145727);
                    }
                    Diagnostics.noWhenBranchMatched();
                    return null;
                }
                // Only the borrowed fields of this NA template are used, because the final copy
                // builds its own label.
                tuneSettings2 = naFallback(this, str);
            } else {
                tuneSettings2 = makeTurboProfile(6700.0d, 6400.0d, "FA20DIT WRX family default");
            }
        } else {
            tuneSettings2 = makeDefaultProfile(6700.0d, 6400.0d, 18.5d, ThresholdSource.DEFAULT, "WRX EJ255 family default");
        }
        // Only these fields and the two floor values are taken from the template; its RPM, knock
        // and temperature values are discarded.
        ThresholdValue fuelCutPsi = tuneSettings2.fuelCutPsi;
        ThresholdValue boostBandPsi = tuneSettings2.boostBandPsi;
        ThresholdValue boostOverCautionPsi = tuneSettings2.boostOverCautionPsi;
        ThresholdValue wotAfrTargetLo = tuneSettings2.wotAfrTargetLo;
        ThresholdValue wotAfrTargetHi = tuneSettings2.wotAfrTargetHi;
        ThresholdValue afrCaution = tuneSettings2.afrCaution;
        ThresholdValue afrDanger = tuneSettings2.afrDanger;
        ThresholdValue dutyCaution = tuneSettings2.dutyCaution;
        ThresholdValue dutyDanger = tuneSettings2.dutyDanger;
        // Mask 839171 sets bits 0, 1, 9 to 11, 14, 15, 18 and 19, exactly the slots passed null,
        // so those keep the profile's own RPM, knock, tempCaution/tempDanger and oil limits. Every
        // other slot, including platform and label, takes the value given. Example: label L with
        // FA_DIT becomes "L · PLATFORM OVERRIDE → FA_DIT".
        return RomThresholdProfile.copy$default(tuneSettings, null, null, fuelCutPsi, boostBandPsi, boostOverCautionPsi, wotAfrTargetLo, wotAfrTargetHi, afrCaution, afrDanger, null, null, null, tuneSettings2.damDangerBelow, tuneSettings2.damDropDanger, null, null, dutyCaution, dutyDanger, null, null, fuelType, CompatUtil.concatStrings(str, " \u00b7 PLATFORM OVERRIDE \u2192 ", fuelType.name()), 839171);
    }
}
