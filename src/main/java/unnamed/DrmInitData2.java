/*
 * Holds an optional scheme type and an array of DrmInitData entries, and serves as its own
 * Comparator to sort that array by uuid in the main constructor. Because equals compares the
 * arrays position by position, the sort lines up equal sets. The object is written to a Parcel and
 * read back from one, and its hash code is cached in a field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData2 implements Comparator, Parcelable {

    public static final Parcelable.Creator<DrmInitData2> CREATOR = new CreatorFactory(4);
    public final String schemeType;
    public final int schemeDataCount;
    public final DrmInitData[] schemeDatas;
    public int cachedHashCode;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.schemeType);
        parcel.writeTypedArray(this.schemeDatas, 0);
    }

    /**
     * With z true the array is cloned first, so sorting leaves the caller's array untouched. With
     * false the caller's array itself is sorted in place.
     */
    public DrmInitData2(String str, boolean z, DrmInitData... schemeDataArr) {
        this.schemeType = str;
        if (z) {
            schemeDataArr = (DrmInitData[]) schemeDataArr.clone();
        }
        DrmInitData[] schemeDataArr2 = schemeDataArr;
        this.schemeDatas = schemeDataArr2;
        this.schemeDataCount = schemeDataArr2.length;
        Arrays.sort(schemeDataArr2, this);
    }

    /**
     * Reads in the order writeToParcel writes: the scheme type, then the typed array. The array is
     * kept in the order it was read and is not sorted again.
     */
    public DrmInitData2(Parcel parcel) {
        this.schemeType = parcel.readString();
        DrmInitData[] schemeDataArr = parcel.createTypedArray(DrmInitData.CREATOR);
        this.schemeDatas = schemeDataArr;
        this.schemeDataCount = this.schemeDatas.length;
    }

    public final DrmInitData2 withSchemeType(String str) {
        if (Objects.equals(this.schemeType, str)) {
            return this;
        }
        // The new instance sorts and shares this instance's array instead of copying it.
        return new DrmInitData2(str, false, this.schemeDatas);
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        DrmInitData first = (DrmInitData) obj;
        DrmInitData second = (DrmInitData) obj2;
        // An entry whose uuid equals this two-zero-halves UUID is placed after the other argument
        // when it comes first, and two such entries tie. Any other first entry is ordered by
        // UUID.compareTo.
        UUID uuid = new UUID(0L, 0L);
        if (uuid.equals(first.uuid)) {
            if (uuid.equals(second.uuid)) {
                return 0;
            }
            return 1;
        }
        return first.uuid.compareTo(second.uuid);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && DrmInitData2.class == obj.getClass()) {
                DrmInitData2 drmInitData2 = (DrmInitData2) obj;
                if (Objects.equals(this.schemeType, drmInitData2.schemeType) && Arrays.equals(this.schemeDatas, drmInitData2.schemeDatas)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a hash that works out to 0 is recomputed on every call.
        // The formula is the hash of the scheme type times 31, or 0 when it is null, plus the
        // array hash.
        if (this.cachedHashCode == 0) {
            String str = this.schemeType;
            this.cachedHashCode = Arrays.hashCode(this.schemeDatas) + ((str == null ? 0 : str.hashCode()) * 31);
        }
        return this.cachedHashCode;
    }
}
