/*
 * Moves a string list and a typed list of Item2 records through a Parcel, reading them back in the
 * same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableLists implements Parcelable {
    public static final Parcelable.Creator<ParcelableLists> CREATOR = new ParcelableCreators(3);

    public final ArrayList names;
    public final ArrayList entries;

    /**
     * Reads must follow writeToParcel's order, names first, or the stream is misread.
     */
    public ParcelableLists(Parcel parcel) {
        this.names = parcel.createStringArrayList();
        this.entries = parcel.createTypedArrayList(Item2.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.names);
        parcel.writeTypedList(this.entries);
    }
}
