package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Saved state of a paged view: two positions and the adapter's own state. */
public final class ExtendedSavedState extends SuperStateHolder {
    public int primaryIndex;
    public int secondaryIndex;
    public Parcelable extra;

    public ExtendedSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(primaryIndex);
        parcel.writeInt(secondaryIndex);
        parcel.writeParcelable(extra, flags);
    }
}
