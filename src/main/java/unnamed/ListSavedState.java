package unnamed;

import android.os.Parcel;

/** Saved view state that holds only its parent's state. */
public final class ListSavedState extends SuperStateHolder {
    public ListSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
