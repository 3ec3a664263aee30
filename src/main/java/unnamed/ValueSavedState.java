package unnamed;

import android.os.Parcel;

/** Saved view state that holds only its parent's state. */
public final class ValueSavedState extends SuperStateHolder {
    public ValueSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
