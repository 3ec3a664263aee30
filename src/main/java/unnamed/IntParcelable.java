/*
 * Wraps one int as a SafeParcelable. writeToParcel writes it as a single field inside an object
 * header, and CREATOR is an IntParcelCreator built with 3.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IntParcelable> CREATOR = new IntParcelCreator(3);
    public final int value;

    public IntParcelable(int i) {
        this.value = i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header start is returned so that finishObjectHeader can fill in the written length.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
