/*
 * Parcelable holding two ints, x and y. They are written as fields 2 and 3, each behind a size-4
 * header, between the object header's begin and finish calls.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPairParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IntPairParcel> CREATOR = new ParcelableCreator(29);
    public final int x;
    public final int y;

    public IntPairParcel(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Uses the same 20293 header value as IntListParcel.
        int headerPosition = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(this.x);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(this.y);
        ParcelWriter.finishObjectHeader(out, headerPosition);
    }
}
