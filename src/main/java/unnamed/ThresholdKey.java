package unnamed;

import java.util.function.Function;

/**
 * One threshold of a RomThresholdProfile. The order is that of the profile's fields (and of the
 * mask bits of RomThresholdProfile.copy$default). id, also key, names the threshold in JSON.
 */
public enum ThresholdKey {
    REDLINE_RPM("redlineRpm", p -> p.redlineRpm),
    SHIFT_RPM("shiftRpm", p -> p.shiftRpm),
    FUEL_CUT_PSI("fuelCutPsi", p -> p.fuelCutPsi),
    BOOST_BAND_PSI("boostBandPsi", p -> p.boostBandPsi),
    BOOST_OVER_CAUTION_PSI("boostOverCautionPsi", p -> p.boostOverCautionPsi),
    WOT_AFR_TARGET_LO("wotAfrTargetLo", p -> p.wotAfrTargetLo),
    WOT_AFR_TARGET_HI("wotAfrTargetHi", p -> p.wotAfrTargetHi),
    AFR_CAUTION("afrCaution", p -> p.afrCaution),
    AFR_DANGER("afrDanger", p -> p.afrDanger),
    FBKC_CAUTION("fbkcCaution", p -> p.fbkcCaution),
    FBKC_DANGER("fbkcDanger", p -> p.fbkcDanger),
    FLKC_DANGER("flkcDanger", p -> p.flkcDanger),
    DAM_DANGER_BELOW("damDangerBelow", p -> p.damDangerBelow),
    DAM_DROP_DANGER("damDropDanger", p -> p.damDropDanger),
    IAT_CAUTION_F("iatCautionF", p -> p.iatCautionF),
    IAT_DANGER_F("iatDangerF", p -> p.iatDangerF),
    DUTY_CAUTION("dutyCaution", p -> p.dutyCaution),
    DUTY_DANGER("dutyDanger", p -> p.dutyDanger),
    COOLANT_CAUTION_F("coolantCautionF", p -> p.coolantCautionF),
    COOLANT_DANGER_F("coolantDangerF", p -> p.coolantDangerF);

    /** All keys in declaration order. */
    public static final EnumEntriesList entries = new EnumEntriesList(values());
    public static final EnumEntriesList ALL = entries;

    public final String id;
    public final String key;
    private final Function<RomThresholdProfile, ThresholdValue> field;

    ThresholdKey(String id, Function<RomThresholdProfile, ThresholdValue> field) {
        this.id = id;
        this.key = id;
        this.field = field;
    }

    /** This threshold's value in the profile. */
    public ThresholdValue read(RomThresholdProfile profile) {
        return field.apply(profile);
    }

    public ThresholdValue resolve(RomThresholdProfile profile) {
        return read(profile);
    }

    /** A copy of the profile with this threshold set to value. */
    public RomThresholdProfile with(RomThresholdProfile profile, ThresholdValue value) {
        ThresholdValue[] v = new ThresholdValue[20];
        v[ordinal()] = value;
        return RomThresholdProfile.copy$default(profile, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], null, null,
                0x3FFFFF & ~(1 << ordinal()));
    }
}
