/*
 * Carries a version number and an array of connection configurations through an Android Parcel as
 * numbered fields, and leaves reading them back to the shared creator. Writing opens an object
 * header, writes each field and then closes the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

public final class ConnectionConfigParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionConfigParcel> CREATOR = new ParcelCreatorFactory(29);
    public final int version;
    public final ConnectionConfiguration[] connectionConfigurations;

    public ConnectionConfigParcel(int i, ConnectionConfiguration[] connectionConfigurationArr) {
        this.version = i;
        this.connectionConfigurations = connectionConfigurationArr;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here is passed to finishObjectHeader at the end. Every field must
        // be written between these two calls.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 2 gets a header that declares four bytes, which is the size of the int written
        // right after it. The array goes in as field 3.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeTypedArray(parcel, 3, this.connectionConfigurations, i);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
