/*
 * Immutable value holding fourteen nullable Double readings, compared, hashed and printed field by
 * field in declaration order. The full constructor stores each argument as given. The masked
 * constructor leaves afrCommanded and dutyPct null and blanks further fields selected by bit
 * flags.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Inputs for a severity evaluation. Every value may be null.
 */
public final class SeverityInput {
    /**
     * The fields keep the same order in the constructors, equals, hashCode and toString. A new
     * field has to be added to all of them, or equality and hashing stop agreeing.
     */
    public final Double rpm;
    public final Double boostPsi;
    public final Double boostTargetPsi;
    public final Double afrActual;
    public final Double afrCommanded;
    public final Double tpsPct;
    public final Double fbkc;
    public final Double flkc;
    public final Double dam;
    public final Double damSessionBaseline;
    public final Double iatF;
    public final Double dutyPct;
    public final Double coolantF;
    public final Double wotHeldSec;

    /**
     * Stores every argument unchanged, null included; it makes no range or NaN checks.
     */
    public SeverityInput(
            Double rpm,
            Double boostPsi,
            Double boostTargetPsi,
            Double afrActual,
            Double afrCommanded,
            Double tpsPct,
            Double fbkc,
            Double flkc,
            Double dam,
            Double damSessionBaseline,
            Double iatF,
            Double dutyPct,
            Double coolantF,
            Double wotHeldSec) {
        this.rpm = rpm;
        this.boostPsi = boostPsi;
        this.boostTargetPsi = boostTargetPsi;
        this.afrActual = afrActual;
        this.afrCommanded = afrCommanded;
        this.tpsPct = tpsPct;
        this.fbkc = fbkc;
        this.flkc = flkc;
        this.dam = dam;
        this.damSessionBaseline = damSessionBaseline;
        this.iatF = iatF;
        this.dutyPct = dutyPct;
        this.coolantF = coolantF;
        this.wotHeldSec = wotHeldSec;
    }

    /**
     * Leaves afrCommanded and dutyPct null; a set bit in defaultsMask nulls the matching argument.
     */
    public SeverityInput(
            Double rpm,
            Double boostPsi,
            Double boostTargetPsi,
            Double afrActual,
            Double tpsPct,
            Double fbkc,
            Double flkc,
            Double dam,
            Double damSessionBaseline,
            Double iatF,
            Double coolantF,
            Double wotHeldSec,
            int defaultsMask) {
        // Bit n of defaultsMask stands for the field at position n of the full constructor: 2
        // boostPsi, 4 boostTargetPsi, 8 afrActual, 0x40 fbkc, 0x80 flkc, 0x100 dam, 0x200
        // damSessionBaseline, 0x400 iatF, 0x1000 coolantF. rpm, tpsPct and wotHeldSec pass through
        // whatever the mask, and other bits change nothing. For example, mask 0x88 nulls afrActual
        // and flkc.
        this(rpm,
                (defaultsMask & 2) != 0 ? null : boostPsi,
                (defaultsMask & 4) != 0 ? null : boostTargetPsi,
                (defaultsMask & 8) != 0 ? null : afrActual,
                null,
                tpsPct,
                (defaultsMask & 0x40) != 0 ? null : fbkc,
                (defaultsMask & 0x80) != 0 ? null : flkc,
                (defaultsMask & 0x100) != 0 ? null : dam,
                (defaultsMask & 0x200) != 0 ? null : damSessionBaseline,
                (defaultsMask & 0x400) != 0 ? null : iatF,
                null,
                (defaultsMask & 0x1000) != 0 ? null : coolantF,
                wotHeldSec);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(o instanceof SeverityInput)) {
            return false;
        }
        SeverityInput other = (SeverityInput) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses Double.equals, which
        // compares bit patterns: two NaN readings match, while 0.0 and -0.0 do not.
        if (!Intrinsics.areEqual(rpm, other.rpm)) {
            return false;
        }
        if (!Intrinsics.areEqual(boostPsi, other.boostPsi)) {
            return false;
        }
        if (!Intrinsics.areEqual(boostTargetPsi, other.boostTargetPsi)) {
            return false;
        }
        if (!Intrinsics.areEqual(afrActual, other.afrActual)) {
            return false;
        }
        if (!Intrinsics.areEqual(afrCommanded, other.afrCommanded)) {
            return false;
        }
        if (!Intrinsics.areEqual(tpsPct, other.tpsPct)) {
            return false;
        }
        if (!Intrinsics.areEqual(fbkc, other.fbkc)) {
            return false;
        }
        if (!Intrinsics.areEqual(flkc, other.flkc)) {
            return false;
        }
        if (!Intrinsics.areEqual(dam, other.dam)) {
            return false;
        }
        if (!Intrinsics.areEqual(damSessionBaseline, other.damSessionBaseline)) {
            return false;
        }
        if (!Intrinsics.areEqual(iatF, other.iatF)) {
            return false;
        }
        if (!Intrinsics.areEqual(dutyPct, other.dutyPct)) {
            return false;
        }
        if (!Intrinsics.areEqual(coolantF, other.coolantF)) {
            return false;
        }
        if (!Intrinsics.areEqual(wotHeldSec, other.wotHeldSec)) {
            return false;
        }
        // Reached only when all fourteen fields match.
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field adds its Double.hashCode, or 0 when null, to the running total times 31,
        // wrapping on overflow. Equal inputs hash alike, but different ones can collide. For
        // example, an all-null input and one with only rpm = 0.0 both give 0, since
        // Double.hashCode(0.0) is 0.
        int result = rpm == null ? 0 : rpm.hashCode();
        result = result * 31 + (boostPsi == null ? 0 : boostPsi.hashCode());
        result = result * 31 + (boostTargetPsi == null ? 0 : boostTargetPsi.hashCode());
        result = result * 31 + (afrActual == null ? 0 : afrActual.hashCode());
        result = result * 31 + (afrCommanded == null ? 0 : afrCommanded.hashCode());
        result = result * 31 + (tpsPct == null ? 0 : tpsPct.hashCode());
        result = result * 31 + (fbkc == null ? 0 : fbkc.hashCode());
        result = result * 31 + (flkc == null ? 0 : flkc.hashCode());
        result = result * 31 + (dam == null ? 0 : dam.hashCode());
        result = result * 31 + (damSessionBaseline == null ? 0 : damSessionBaseline.hashCode());
        result = result * 31 + (iatF == null ? 0 : iatF.hashCode());
        result = result * 31 + (dutyPct == null ? 0 : dutyPct.hashCode());
        result = result * 31 + (coolantF == null ? 0 : coolantF.hashCode());
        return result * 31 + (wotHeldSec == null ? 0 : wotHeldSec.hashCode());
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as null and a value through Double.toString,
        // for example rpm=3000.0.
        return "SeverityInput(rpm=" + rpm + ", boostPsi=" + boostPsi + ", boostTargetPsi=" + boostTargetPsi
                + ", afrActual=" + afrActual + ", afrCommanded=" + afrCommanded + ", tpsPct=" + tpsPct
                + ", fbkc=" + fbkc + ", flkc=" + flkc + ", dam=" + dam + ", damSessionBaseline=" + damSessionBaseline
                + ", iatF=" + iatF + ", dutyPct=" + dutyPct + ", coolantF=" + coolantF + ", wotHeldSec="
                + wotHeldSec + ")";
    }
}
