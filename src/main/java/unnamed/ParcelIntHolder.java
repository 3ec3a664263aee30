/*
 * Parcelable pairing an int code with a ParcelPayload.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelIntHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelIntHolder> CREATOR = new ParcelableCreator(3);
    public final int code;
    public final ParcelPayload value;

    public ParcelIntHolder(int code, ParcelPayload payload) {
        this.code = code;
        value = payload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Same bracketing as the other safe-parcel writer, but code is field 1 and the payload
        // field 2; changing either id breaks agreement with the reading side.
        int a0 = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(code);
        ParcelWriter.writeParcelable(parcel, 2, value, flags);
        ParcelWriter.finishObject(parcel, a0);
    }
}
