/*
 * Holds one DRM scheme's initialization data (scheme UUID, optional scheme type, MIME type and raw
 * bytes) as a value that can cross processes in an Android Parcel. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. equals and hashCode cover the same four
 * fields, with the byte array compared by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData implements Parcelable {
    /**
     * Android requires a public static field with this exact name to rebuild Parcelable instances.
     */
    public static final Parcelable.Creator<DrmInitData> CREATOR = new CreatorFactory(5);
    /**
     * Zero means not computed yet; a hash that genuinely works out to zero is recomputed on every
     * call.
     */
    public int cachedHashCode;
    public final byte[] data;
    public final String mimeType;
    public final String schemeType;
    public final UUID uuid;

    public DrmInitData(Parcel parcel) {
        // The most significant bits are read first, matching writeToParcel; swapping the two reads
        // would give a different UUID.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.schemeType = parcel.readString();
        this.mimeType = parcel.readString();
        this.data = parcel.createByteArray();
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // A null argument fails instanceof and returns false.
        if (!(obj instanceof DrmInitData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmInitData drmInitData = (DrmInitData) obj;
        return Objects.equals(this.schemeType, drmInitData.schemeType) && Objects.equals(this.mimeType, drmInitData.mimeType) && Objects.equals(this.uuid, drmInitData.uuid) && Arrays.equals(this.data, drmInitData.data);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String str = this.schemeType;
            // The value is fixed at the first call, so later changes to the data array's contents
            // are not reflected.
            this.cachedHashCode = Arrays.hashCode(this.data) + CompatUtil.hashCombineString((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.mimeType);
        }
        return this.cachedHashCode;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.schemeType);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }

    public DrmInitData(UUID uuid, String str, String str2, byte[] bArr) {
        // getClass() throws NullPointerException on a null uuid here rather than later in hashCode
        // or writeToParcel.
        uuid.getClass();
        this.uuid = uuid;
        this.schemeType = str;
        str2.getClass();
        // Only this constructor normalizes the MIME type; the Parcel constructor stores the string
        // as read.
        this.mimeType = MimeTypes.normalize(str2);
        this.data = bArr;
    }
}
