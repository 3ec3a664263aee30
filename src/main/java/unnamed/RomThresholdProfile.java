/*
 * Immutable profile of twenty threshold values plus an engine platform and an optional source
 * label. It provides value equality, a copy$default that rebuilds a profile from a bitmask of
 * fields to keep, and a toJson that writes each threshold as a value and provenance pair. Every
 * field except sourceLabel must be non-null: copy$default checks them, and equals and hashCode
 * call methods on them. The constructor, the copy mask bits, equals, hashCode and toString all
 * share one field order, with redlineRpm first and sourceLabel last.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class RomThresholdProfile {
    /**
     * Threshold fields are declared alphabetically, but every method here uses constructor order.
     * Adding a field means inserting it at the same position in the constructor, copy$default,
     * equals, hashCode and toString, and giving it its own mask bit.
     */
    public final ThresholdValue afrCaution;

    public final ThresholdValue afrDanger;

    public final ThresholdValue boostBandPsi;

    public final ThresholdValue boostOverCautionPsi;

    public final ThresholdValue coolantCautionF;

    public final ThresholdValue coolantDangerF;

    public final ThresholdValue damDangerBelow;

    public final ThresholdValue damDropDanger;

    public final ThresholdValue dutyCaution;

    public final ThresholdValue dutyDanger;

    public final ThresholdValue fbkcCaution;

    public final ThresholdValue fbkcDanger;

    public final ThresholdValue flkcDanger;

    public final ThresholdValue fuelCutPsi;

    public final ThresholdValue iatCautionF;

    public final ThresholdValue iatDangerF;

    public final ThresholdValue redlineRpm;

    public final ThresholdValue shiftRpm;

    public final ThresholdValue wotAfrTargetHi;

    public final ThresholdValue wotAfrTargetLo;

    /**
     * Compared with == in equals and written to JSON as its name() string.
     */
    public final EngineType platform;

    /**
     * The only field that may be null: copy$default does not check it, equals and hashCode handle
     * null explicitly, toString prints it as null, and toJson omits the key because JSONObject.put
     * with a null value removes the mapping.
     */
    public final String sourceLabel;

    /**
     * Stores each argument as given, with none of the null checks that copy$default performs.
     */
    public RomThresholdProfile(ThresholdValue redlineRpm, ThresholdValue shiftRpm, ThresholdValue fuelCutPsi, ThresholdValue boostBandPsi, ThresholdValue boostOverCautionPsi, ThresholdValue wotAfrTargetLo, ThresholdValue wotAfrTargetHi, ThresholdValue afrCaution, ThresholdValue afrDanger, ThresholdValue fbkcCaution, ThresholdValue fbkcDanger, ThresholdValue flkcDanger, ThresholdValue damDangerBelow, ThresholdValue damDropDanger, ThresholdValue iatCautionF, ThresholdValue iatDangerF, ThresholdValue dutyCaution, ThresholdValue dutyDanger, ThresholdValue coolantCautionF, ThresholdValue coolantDangerF, EngineType platform, String sourceLabel) {
        this.redlineRpm = redlineRpm;
        this.shiftRpm = shiftRpm;
        this.fuelCutPsi = fuelCutPsi;
        this.boostBandPsi = boostBandPsi;
        this.boostOverCautionPsi = boostOverCautionPsi;
        this.wotAfrTargetLo = wotAfrTargetLo;
        this.wotAfrTargetHi = wotAfrTargetHi;
        this.afrCaution = afrCaution;
        this.afrDanger = afrDanger;
        this.fbkcCaution = fbkcCaution;
        this.fbkcDanger = fbkcDanger;
        this.flkcDanger = flkcDanger;
        this.damDangerBelow = damDangerBelow;
        this.damDropDanger = damDropDanger;
        this.iatCautionF = iatCautionF;
        this.iatDangerF = iatDangerF;
        this.dutyCaution = dutyCaution;
        this.dutyDanger = dutyDanger;
        this.coolantCautionF = coolantCautionF;
        this.coolantDangerF = coolantDangerF;
        this.platform = platform;
        this.sourceLabel = sourceLabel;
    }

    // Each set bit of mask keeps the profile's current value for that position instead of the argument.
    public static RomThresholdProfile copy$default(RomThresholdProfile profile, ThresholdValue newRedlineRpm, ThresholdValue newShiftRpm, ThresholdValue newFuelCutPsi, ThresholdValue newBoostBandPsi, ThresholdValue newBoostOverCautionPsi, ThresholdValue newWotAfrTargetLo, ThresholdValue newWotAfrTargetHi, ThresholdValue newAfrCaution, ThresholdValue newAfrDanger, ThresholdValue newFbkcCaution, ThresholdValue newFbkcDanger, ThresholdValue newFlkcDanger, ThresholdValue newDamDangerBelow, ThresholdValue newDamDropDanger, ThresholdValue newIatCautionF, ThresholdValue newIatDangerF, ThresholdValue newDutyCaution, ThresholdValue newDutyDanger, ThresholdValue newCoolantCautionF, ThresholdValue newCoolantDangerF, EngineType newPlatform, String newSourceLabel, int mask) {
        // Bits run from 1 for redlineRpm up to 2097152 for sourceLabel, in constructor order.
        // Example: mask 3 keeps redlineRpm and shiftRpm from profile and takes the other twenty
        // fields from the arguments. Mask 2097151 keeps every field but sourceLabel, and 4194303
        // returns a profile equal to the original. Arguments in kept positions are ignored, so
        // they may be null.
        ThresholdValue redlineRpm = (mask & 1) != 0 ? profile.redlineRpm : newRedlineRpm;
        ThresholdValue shiftRpm = (mask & 2) != 0 ? profile.shiftRpm : newShiftRpm;
        ThresholdValue fuelCutPsi = (mask & 4) != 0 ? profile.fuelCutPsi : newFuelCutPsi;
        ThresholdValue boostBandPsi = (mask & 8) != 0 ? profile.boostBandPsi : newBoostBandPsi;
        ThresholdValue boostOverCautionPsi = (mask & 16) != 0 ? profile.boostOverCautionPsi : newBoostOverCautionPsi;
        ThresholdValue wotAfrTargetLo = (mask & 32) != 0 ? profile.wotAfrTargetLo : newWotAfrTargetLo;
        ThresholdValue wotAfrTargetHi = (mask & 64) != 0 ? profile.wotAfrTargetHi : newWotAfrTargetHi;
        ThresholdValue afrCaution = (mask & 128) != 0 ? profile.afrCaution : newAfrCaution;
        ThresholdValue afrDanger = (mask & 256) != 0 ? profile.afrDanger : newAfrDanger;
        ThresholdValue fbkcCaution = (mask & 512) != 0 ? profile.fbkcCaution : newFbkcCaution;
        ThresholdValue fbkcDanger = (mask & 1024) != 0 ? profile.fbkcDanger : newFbkcDanger;
        ThresholdValue flkcDanger = (mask & 2048) != 0 ? profile.flkcDanger : newFlkcDanger;
        ThresholdValue damDangerBelow = (mask & 4096) != 0 ? profile.damDangerBelow : newDamDangerBelow;
        ThresholdValue damDropDanger = (mask & 8192) != 0 ? profile.damDropDanger : newDamDropDanger;
        ThresholdValue iatCautionF = (mask & 16384) != 0 ? profile.iatCautionF : newIatCautionF;
        ThresholdValue iatDangerF = (mask & 32768) != 0 ? profile.iatDangerF : newIatDangerF;
        ThresholdValue dutyCaution = (mask & 65536) != 0 ? profile.dutyCaution : newDutyCaution;
        ThresholdValue dutyDanger = (mask & 131072) != 0 ? profile.dutyDanger : newDutyDanger;
        ThresholdValue coolantCautionF = (mask & 262144) != 0 ? profile.coolantCautionF : newCoolantCautionF;
        ThresholdValue coolantDangerF = (mask & 524288) != 0 ? profile.coolantDangerF : newCoolantDangerF;
        EngineType platform = (mask & 1048576) != 0 ? profile.platform : newPlatform;
        String sourceLabel = (mask & 2097152) != 0 ? profile.sourceLabel : newSourceLabel;
        // Null checks run after the merge, so a null argument is rejected with
        // NullPointerException only when its bit is clear; sourceLabel is left unchecked.
        redlineRpm.getClass();
        shiftRpm.getClass();
        fuelCutPsi.getClass();
        boostBandPsi.getClass();
        boostOverCautionPsi.getClass();
        wotAfrTargetLo.getClass();
        wotAfrTargetHi.getClass();
        afrCaution.getClass();
        afrDanger.getClass();
        fbkcCaution.getClass();
        fbkcDanger.getClass();
        flkcDanger.getClass();
        damDangerBelow.getClass();
        damDropDanger.getClass();
        iatCautionF.getClass();
        iatDangerF.getClass();
        dutyCaution.getClass();
        dutyDanger.getClass();
        coolantCautionF.getClass();
        coolantDangerF.getClass();
        platform.getClass();
        // The new profile shares the chosen ThresholdValue and platform references with profile
        // and the arguments; nothing here is copied.
        return new RomThresholdProfile(redlineRpm, shiftRpm, fuelCutPsi, boostBandPsi, boostOverCautionPsi, wotAfrTargetLo, wotAfrTargetHi, afrCaution, afrDanger, fbkcCaution, fbkcDanger, flkcDanger, damDangerBelow, damDropDanger, iatCautionF, iatDangerF, dutyCaution, dutyDanger, coolantCautionF, coolantDangerF, platform, sourceLabel);
    }

    /**
     * Builds one nested object per ThresholdKey entry, keyed by its key string, plus top-level
     * platform and sourceLabel entries. JSONException from put propagates; org.json raises it for
     * non-finite numeric values.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        EnumEntriesList entries = ThresholdKey.entries;
        entries.getClass();
        ForwardIterator it = new ForwardIterator(0, entries);
        // Each ThresholdKey supplies its own ThresholdValue through read, so the serialized
        // thresholds follow ThresholdKey.entries rather than the fields declared here.
        while (it.hasNext()) {
            ThresholdKey thresholdKey = (ThresholdKey) it.next();
            String key = thresholdKey.key;
            ThresholdValue read = thresholdKey.read(this);
            JSONObject jSONObject2 = new JSONObject();
            Object obj = read.value;
            // A null value becomes JSONObject.NULL so the "value" key stays present, giving for
            // example {"value":null,"provenance":NAME}; put with a plain null would drop the key.
            if (obj == null) {
                obj = JSONObject.NULL;
            }
            jSONObject2.put("value", obj);
            jSONObject2.put("provenance", read.provenance.name());
            jSONObject.put(key, jSONObject2);
        }
        jSONObject.put("platform", this.platform.name());
        jSONObject.put("sourceLabel", this.sourceLabel);
        return jSONObject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RomThresholdProfile)) {
            return false;
        }
        RomThresholdProfile romThresholdProfile = (RomThresholdProfile) obj;
        // Compares fields in constructor order: thresholds by equals, platform by reference and
        // sourceLabel null-safely. These are exactly the fields hashCode mixes, so equal profiles
        // hash alike.
        return this.redlineRpm.equals(romThresholdProfile.redlineRpm)
                && this.shiftRpm.equals(romThresholdProfile.shiftRpm)
                && this.fuelCutPsi.equals(romThresholdProfile.fuelCutPsi)
                && this.boostBandPsi.equals(romThresholdProfile.boostBandPsi)
                && this.boostOverCautionPsi.equals(romThresholdProfile.boostOverCautionPsi)
                && this.wotAfrTargetLo.equals(romThresholdProfile.wotAfrTargetLo)
                && this.wotAfrTargetHi.equals(romThresholdProfile.wotAfrTargetHi)
                && this.afrCaution.equals(romThresholdProfile.afrCaution)
                && this.afrDanger.equals(romThresholdProfile.afrDanger)
                && this.fbkcCaution.equals(romThresholdProfile.fbkcCaution)
                && this.fbkcDanger.equals(romThresholdProfile.fbkcDanger)
                && this.flkcDanger.equals(romThresholdProfile.flkcDanger)
                && this.damDangerBelow.equals(romThresholdProfile.damDangerBelow)
                && this.damDropDanger.equals(romThresholdProfile.damDropDanger)
                && this.iatCautionF.equals(romThresholdProfile.iatCautionF)
                && this.iatDangerF.equals(romThresholdProfile.iatDangerF)
                && this.dutyCaution.equals(romThresholdProfile.dutyCaution)
                && this.dutyDanger.equals(romThresholdProfile.dutyDanger)
                && this.coolantCautionF.equals(romThresholdProfile.coolantCautionF)
                && this.coolantDangerF.equals(romThresholdProfile.coolantDangerF)
                && this.platform == romThresholdProfile.platform
                && (this.sourceLabel == null ? romThresholdProfile.sourceLabel == null : this.sourceLabel.equals(romThresholdProfile.sourceLabel));
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash to the running result and multiplies by 31. After
        // all twenty-one non-label fields, redlineRpm is scaled by 31 to the 21st power, platform
        // by 31, and sourceLabel is added unscaled. Int arithmetic wraps on overflow without
        // error. Example: if every hash were 0 except sourceLabel "a" at 97, the result is 97.
        int result = this.redlineRpm.hashCode() * 31;
        result = (this.shiftRpm.hashCode() + result) * 31;
        result = (this.fuelCutPsi.hashCode() + result) * 31;
        result = (this.boostBandPsi.hashCode() + result) * 31;
        result = (this.boostOverCautionPsi.hashCode() + result) * 31;
        result = (this.wotAfrTargetLo.hashCode() + result) * 31;
        result = (this.wotAfrTargetHi.hashCode() + result) * 31;
        result = (this.afrCaution.hashCode() + result) * 31;
        result = (this.afrDanger.hashCode() + result) * 31;
        result = (this.fbkcCaution.hashCode() + result) * 31;
        result = (this.fbkcDanger.hashCode() + result) * 31;
        result = (this.flkcDanger.hashCode() + result) * 31;
        result = (this.damDangerBelow.hashCode() + result) * 31;
        result = (this.damDropDanger.hashCode() + result) * 31;
        result = (this.iatCautionF.hashCode() + result) * 31;
        result = (this.iatDangerF.hashCode() + result) * 31;
        result = (this.dutyCaution.hashCode() + result) * 31;
        result = (this.dutyDanger.hashCode() + result) * 31;
        result = (this.coolantCautionF.hashCode() + result) * 31;
        result = (this.coolantDangerF.hashCode() + result) * 31;
        result = (this.platform.hashCode() + result) * 31;
        // A null sourceLabel contributes 0, consistent with equals treating two null labels as
        // equal.
        return (this.sourceLabel == null ? 0 : this.sourceLabel.hashCode()) + result;
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order; a null sourceLabel prints as null because
        // StringBuilder.append of a null String appends that text.
        StringBuilder sb = new StringBuilder("RomThresholdProfile(redlineRpm=");
        sb.append(this.redlineRpm);
        sb.append(", shiftRpm=");
        sb.append(this.shiftRpm);
        sb.append(", fuelCutPsi=");
        sb.append(this.fuelCutPsi);
        sb.append(", boostBandPsi=");
        sb.append(this.boostBandPsi);
        sb.append(", boostOverCautionPsi=");
        sb.append(this.boostOverCautionPsi);
        sb.append(", wotAfrTargetLo=");
        sb.append(this.wotAfrTargetLo);
        sb.append(", wotAfrTargetHi=");
        sb.append(this.wotAfrTargetHi);
        sb.append(", afrCaution=");
        sb.append(this.afrCaution);
        sb.append(", afrDanger=");
        sb.append(this.afrDanger);
        sb.append(", fbkcCaution=");
        sb.append(this.fbkcCaution);
        sb.append(", fbkcDanger=");
        sb.append(this.fbkcDanger);
        sb.append(", flkcDanger=");
        sb.append(this.flkcDanger);
        sb.append(", damDangerBelow=");
        sb.append(this.damDangerBelow);
        sb.append(", damDropDanger=");
        sb.append(this.damDropDanger);
        sb.append(", iatCautionF=");
        sb.append(this.iatCautionF);
        sb.append(", iatDangerF=");
        sb.append(this.iatDangerF);
        sb.append(", dutyCaution=");
        sb.append(this.dutyCaution);
        sb.append(", dutyDanger=");
        sb.append(this.dutyDanger);
        sb.append(", coolantCautionF=");
        sb.append(this.coolantCautionF);
        sb.append(", coolantDangerF=");
        sb.append(this.coolantDangerF);
        sb.append(", platform=");
        sb.append(this.platform);
        sb.append(", sourceLabel=");
        sb.append(this.sourceLabel);
        sb.append(")");
        return sb.toString();
    }
}
