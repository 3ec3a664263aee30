/*
 * Value type for a newly found vehicle. Equality and hashing cover profileKey, vin, vinInfo and
 * ecuId.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NewVehicleInfo {
    public final String profileKey;
    public final String ecuId;
    public final String vin;
    public final VinInfo vinInfo;

    /**
     * The argument order is profileKey, vin, vinInfo, ecuId, which differs from the field order.
     */
    public NewVehicleInfo(String str, String str2, VinInfo vinInfo, String str3) {
        this.profileKey = str;
        this.vin = str2;
        this.vinInfo = vinInfo;
        this.ecuId = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NewVehicleInfo) {
                NewVehicleInfo newVehicleInfo = (NewVehicleInfo) obj;
                // profileKey is compared with equals directly, so it must be non-null. The other
                // three fields may be null.
                if (this.profileKey.equals(newVehicleInfo.profileKey) && Intrinsics.areEqual(this.vin, newVehicleInfo.vin) && Intrinsics.areEqual(this.vinInfo, newVehicleInfo.vinInfo) && Intrinsics.areEqual(this.ecuId, newVehicleInfo.ecuId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields add 0. Example: profileKey "a" with all else null gives 97 × 31³ =
        // 2,889,727.
        int iHashCode = this.profileKey.hashCode() * 31;
        String str = this.vin;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        VinInfo vinInfo = this.vinInfo;
        int iHashCode3 = (iHashCode2 + (vinInfo == null ? 0 : vinInfo.hashCode())) * 31;
        String str2 = this.ecuId;
        return iHashCode3 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "NewVehicleInfo(profileKey=" + this.profileKey + ", vin=" + this.vin + ", vinInfo=" + this.vinInfo + ", ecuId=" + this.ecuId + ")";
    }
}
