/*
 * Carries a count, an enabled flag and an array of ParcelPart, written as numbered SafeParcelable
 * fields; CREATOR, an IntParcelCreator built with 19, reads it back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableParts extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableParts> CREATOR = new IntParcelCreator(19);
    public final int count;
    public final ParcelPart[] parts;
    public final boolean enabled;

    public ParcelableParts(int count, boolean enabled, ParcelPart[] parts) {
        this.count = count;
        this.enabled = enabled;
        this.parts = parts;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // finishHeader closes the object at the position beginHeader returned, so every field
        // write must sit between the two calls.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeTypedArray(parcel, 4, this.parts, i);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
