/*
 * A value holding a profile key, an ECU id and a ROM id, compared and hashed field by field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SetupReviewInfo {
    public final String ecuId;
    public final String romId;
    public final String profileKey;

    public SetupReviewInfo(String profileKey, String ecuId, String romId) {
        this.profileKey = profileKey;
        this.ecuId = ecuId;
        this.romId = romId;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetupReviewInfo)) {
            return false;
        }
        SetupReviewInfo setupReviewInfo = (SetupReviewInfo) other;
        // Intrinsics.areEqual treats two nulls as equal, so records with null ids in the same
        // places compare equal.
        return Intrinsics.areEqual(this.profileKey, setupReviewInfo.profileKey) && Intrinsics.areEqual(this.ecuId, setupReviewInfo.ecuId) && Intrinsics.areEqual(this.romId, setupReviewInfo.romId);
    }

    public final int hashCode() {
        // profileKey is dereferenced here and must be non-null; a null romId is allowed and hashes
        // to 0.
        int result = CompatUtil.hashCombineString(this.profileKey.hashCode() * 31, 31, this.ecuId);
        return result + (this.romId == null ? 0 : this.romId.hashCode());
    }

    public final String toString() {
        return "SetupReviewInfo(profileKey=" + this.profileKey + ", ecuId=" + this.ecuId + ", romId=" + this.romId + ")";
    }
}
