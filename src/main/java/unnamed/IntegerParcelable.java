/*
 * Parcelable that carries a single int. writeToParcel writes it as SafeParcelable field 2 inside
 * an object header, and CREATOR reads it back on the receiving side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntegerParcelable extends AbstractSafeParcelable {
    public final int value;
    public static final Parcelable.Creator<IntegerParcelable> CREATOR = new ParcelableCreator(26);

    public IntegerParcelable(int i) {
        this.value = i;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Declares field 2 with a length of four bytes, which matches the single writeInt that
        // follows; the two must stay in step.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.value);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
