/*
 * Holds an int and a boolean and writes them into an Android Parcel in the SafeParcelable layout,
 * as two numbered fields inside a header. Its CREATOR reads that layout back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntBoolParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IntBoolParcelable> CREATOR = new IntParcelCreator(18);
    public final boolean y;
    public final int x;

    public IntBoolParcelable(int x, boolean y) {
        this.x = x;
        this.y = y;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header must be opened before any field is written and closed last by finishHeader
        // with the start position returned here.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 takes a 4-byte payload, matching the single int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.x);
        ParcelWriter.writeHeader(parcel, 2, 4);
        // The boolean is stored as an int, 1 for true and 0 for false, so it also fills a 4-byte
        // field.
        parcel.writeInt(this.y ? 1 : 0);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
