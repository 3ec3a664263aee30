/*
 * Immutable value describing what a protocol connection offers: eight boolean capability flags, a
 * non-null set of missing telemetry roles and an optional capture warning. equals, hashCode and
 * toString cover all ten fields. The second constructor works like default arguments, with each
 * bit of flags replacing one parameter with its default before the full constructor runs.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class ProtocolCapabilities {

    public final boolean supportsCodes;
    public final boolean supportsClearCodes;
    public final boolean supportsReadiness;
    public final boolean supportsFreezeFrame;
    public final boolean hasPrimaryFuelTrims;
    public final boolean hasSecondaryFuelTrims;
    public final boolean hasMilStatus;
    public final boolean hasIam;
    /**
     * Never null: the full constructor checks it, and the flag constructor substitutes an empty
     * set.
     */
    public final Set missingTelemetryRoles;
    /**
     * May be null, either passed in that way or forced by bit 512.
     */
    public final String captureWarning;

    public ProtocolCapabilities(
            boolean supportsCodes,
            boolean supportsClearCodes,
            boolean supportsReadiness,
            boolean supportsFreezeFrame,
            boolean hasPrimaryFuelTrims,
            boolean hasSecondaryFuelTrims,
            boolean hasMilStatus,
            boolean hasIam,
            Set missingTelemetryRoles,
            String captureWarning) {

        // Rejects a null role set with NullPointerException before any field is assigned.
        missingTelemetryRoles.getClass();

        this.supportsCodes = supportsCodes;
        this.supportsClearCodes = supportsClearCodes;
        this.supportsReadiness = supportsReadiness;
        this.supportsFreezeFrame = supportsFreezeFrame;
        this.hasPrimaryFuelTrims = hasPrimaryFuelTrims;
        this.hasSecondaryFuelTrims = hasSecondaryFuelTrims;
        this.hasMilStatus = hasMilStatus;
        this.hasIam = hasIam;
        this.missingTelemetryRoles = missingTelemetryRoles;
        this.captureWarning = captureWarning;
    }

    /**
     * Bits 1, 2, 4, 8, 16 and 64 clear the matching passed flag, 256 swaps in an empty set and 512
     * forces a null warning. For example, flags 768 keeps all the passed booleans and gives an
     * empty role set with no warning.
     */
    public ProtocolCapabilities(
            boolean supportsCodes,
            boolean supportsClearCodes,
            boolean supportsReadiness,
            boolean supportsFreezeFrame,
            boolean hasPrimaryFuelTrims,
            boolean hasMilStatus,
            Set missingTelemetryRoles,
            String captureWarning,
            int flags) {

        // hasSecondaryFuelTrims and hasIam have no parameter here, so both come out false whatever
        // flags holds; every other argument keeps its passed value unless its bit is set.
        this(
                (flags & 1) != 0 ? false : supportsCodes,
                (flags & 2) != 0 ? false : supportsClearCodes,
                (flags & 4) != 0 ? false : supportsReadiness,
                (flags & 8) != 0 ? false : supportsFreezeFrame,
                (flags & 16) != 0 ? false : hasPrimaryFuelTrims,
                (flags & 32) != 0 ? false : false,
                (flags & 64) != 0 ? false : hasMilStatus,
                (flags & 128) != 0 ? false : false,
                (flags & 256) != 0 ? java.util.Collections.emptySet() : missingTelemetryRoles,
                (flags & 512) != 0 ? null : captureWarning);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProtocolCapabilities)) return false;

        ProtocolCapabilities that = (ProtocolCapabilities) other;

        if (this.supportsCodes != that.supportsCodes) return false;
        if (this.supportsClearCodes != that.supportsClearCodes) return false;
        if (this.supportsReadiness != that.supportsReadiness) return false;
        if (this.supportsFreezeFrame != that.supportsFreezeFrame) return false;
        if (this.hasPrimaryFuelTrims != that.hasPrimaryFuelTrims) return false;
        if (this.hasSecondaryFuelTrims != that.hasSecondaryFuelTrims) return false;
        if (this.hasMilStatus != that.hasMilStatus) return false;
        if (this.hasIam != that.hasIam) return false;
        // areEqual treats two nulls as equal, and the set comparison follows Set.equals, so
        // element order does not matter.
        if (!Intrinsics.areEqual(this.missingTelemetryRoles, that.missingTelemetryRoles)) return false;

        return Intrinsics.areEqual(this.captureWarning, that.captureWarning);
    }

    @Override
    public final int hashCode() {
        // Starts from the first flag's Boolean hash times 31 and folds in the other seven flags
        // through hashCombineBoolean with multiplier 31. It then adds the set's hash and
        // multiplies by 31, and a null warning adds 0. Equal objects hash alike because the same
        // fields feed equals.
        int hash = Boolean.hashCode(this.supportsCodes) * 31;
        hash = CompatUtil.hashCombineBoolean(hash, 31, this.supportsClearCodes);
        hash = CompatUtil.hashCombineBoolean(hash, 31, this.supportsReadiness);
        hash = CompatUtil.hashCombineBoolean(hash, 31, this.supportsFreezeFrame);
        hash = CompatUtil.hashCombineBoolean(hash, 31, this.hasPrimaryFuelTrims);
        hash = CompatUtil.hashCombineBoolean(hash, 31, this.hasSecondaryFuelTrims);
        hash = CompatUtil.hashCombineBoolean(hash, 31, this.hasMilStatus);
        hash = CompatUtil.hashCombineBoolean(hash, 31, this.hasIam);
        hash = (this.missingTelemetryRoles.hashCode() + hash) * 31;
        String warning = this.captureWarning;
        return hash + (warning == null ? 0 : warning.hashCode());
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order; a null warning prints as null.
        return "ProtocolCapabilities(supportsCodes=" + this.supportsCodes
                + ", supportsClearCodes=" + this.supportsClearCodes
                + ", supportsReadiness=" + this.supportsReadiness
                + ", supportsFreezeFrame=" + this.supportsFreezeFrame
                + ", hasPrimaryFuelTrims=" + this.hasPrimaryFuelTrims
                + ", hasSecondaryFuelTrims=" + this.hasSecondaryFuelTrims
                + ", hasMilStatus=" + this.hasMilStatus
                + ", hasIam=" + this.hasIam
                + ", missingTelemetryRoles=" + this.missingTelemetryRoles
                + ", captureWarning=" + this.captureWarning
                + ")";
    }
}
