/*
 * Carries a name with an on/off flag, compared by value and written to a Parcel as numbered
 * fields.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class NamedFlag extends AbstractSafeParcelable {
    
    public static final Parcelable.Creator<NamedFlag> CREATOR = new IntParcelCreator(1);

    public final String name;
    public final boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedFlag)) {
            return false;
        }
        NamedFlag featureProperties = (NamedFlag) obj;
        // Both fields must match. hashCode hashes the same two fields, so equal flags hash alike.
        return this.name.equals(featureProperties.name) && this.enabled == featureProperties.enabled;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, this.enabled});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeStringField(parcel, 1, this.name);
        // The header declares 4 bytes for field 2, matching the single int that stores the flag as
        // 1 or 0.
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        // Called after every field is written, so the recorded length covers them all.
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
