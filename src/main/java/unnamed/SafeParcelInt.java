/*
 * Parcelable wrapper for one int. writeToParcel opens an object header, writes a header for field
 * 2 sized 4, writes the value, then closes the object with the position beginObject returned.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelInt extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SafeParcelInt> CREATOR = new ParcelableCreator(18);
    public final int value;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int j = ParcelWriter.beginObject(out, 20293);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(value);
        ParcelWriter.finishObject(out, j);
    }

    public SafeParcelInt(int value) {
        super();
        this.value = value;
    }
}
