/*
 * Parcelable base that carries a parent's saved state, using the shared NO_STATE object as the
 * non-null marker for no parent state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SuperStateHolder implements Parcelable {
    public static final Parcelable.Creator<SuperStateHolder> CREATOR = new SavedStateCreator(0);
    public static final EmptySuperState NO_STATE = new EmptySuperState();
    public final Parcelable superState;

    public SuperStateHolder() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public SuperStateHolder(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // NO_STATE is stored as null, so writing this holder later puts null into the parcel.
        this.superState = parcelable == NO_STATE ? null : parcelable;
    }

    public SuperStateHolder(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // Reading null back yields NO_STATE, so a holder built from NO_STATE comes back with
        // NO_STATE in this field rather than null.
        this.superState = parcelable == null ? NO_STATE : parcelable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }
}
