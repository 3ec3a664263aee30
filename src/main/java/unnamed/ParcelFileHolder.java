/*
 * Parcelable holder for an int code and a ParcelFileDescriptor, written in the safe-parcel field
 * layout.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelFileHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelFileHolder> CREATOR = new IntParcelCreator(21);
    public final int code;
    public final ParcelFileDescriptor descriptor;

    public ParcelFileHolder(int code, ParcelFileDescriptor parcelFileDescriptor) {
        this.code = code;
        descriptor = parcelFileDescriptor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position beginObject returns must go to finishObject to close the object; code is
        // field 2 with a 4-byte header and the descriptor field 3, ids the reading side must
        // match.
        int a0 = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(code);
        ParcelWriter.writeParcelable(parcel, 3, descriptor, flags);
        ParcelWriter.finishObject(parcel, a0);
    }
}
