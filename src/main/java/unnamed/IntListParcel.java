/*
 * Parcelable that carries an int code and a list of integers. writeToParcel opens an object header
 * with 20293, writes field 1 as a header of size 4 followed by the code, then writes field 2 as
 * the integer list, and passes the saved header position to finishObjectHeader.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class IntListParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<IntListParcel> CREATOR = new ParcelableCreator(13);
    public final int code;
    public final List values;

    public IntListParcel(int w, ArrayList intList) {
        this.code = w;
        this.values = intList;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position must be handed to finishObjectHeader after all fields are written.
        int headerPosition = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.code);
        ParcelWriter.writeIntegerList(out, 2, this.values);
        ParcelWriter.finishObjectHeader(out, headerPosition);
    }
}
