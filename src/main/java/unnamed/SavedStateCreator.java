/*
 * Rebuilds one of six saved-state types from a Parcel, chosen by classId: 0 to 4 each name one
 * type, and any other value gives ExtendedSavedState. Both createFromParcel overloads follow the
 * same cases, with the one-argument form passing a null class loader. newArray returns arrays of
 * the matching type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int classId;

    public SavedStateCreator(int i) {
        this.classId = i;
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        Parcelable parcelable = null;
        switch (this.classId) {
            case 0:
                // Case 0 reads one parcelable and expects it to be null, in which case it returns
                // the shared NO_STATE holder; a non-null value goes to Logger4.throwIllegalState.
                if (parcel.readParcelable(null) == null) {
                    parcelable = SuperStateHolder.NO_STATE;
                } else {
                    Logger4.throwIllegalState("superState must be null");
                }
                return parcelable;
            case 1:
                return new BundleWrapper(parcel, (ClassLoader) null);
            case 2:
                return new SavedStateWithFlag(parcel, (ClassLoader) null);
            case 3:
                return new ValueSavedState(parcel, (ClassLoader) null);
            case 4:
                return new ListSavedState(parcel, (ClassLoader) null);
            default:
                // Parcel reads are positional, so primaryIndex, secondaryIndex and extra must be
                // read in this order after the base state.
                ExtendedSavedState extendedSavedState = new ExtendedSavedState(parcel, (ClassLoader) null);
                extendedSavedState.primaryIndex = parcel.readInt();
                extendedSavedState.secondaryIndex = parcel.readInt();
                extendedSavedState.extra = parcel.readParcelable(null);
                return extendedSavedState;
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.classId) {
            case 0:
                Parcelable parcelable = null;
                // Same check as the one-argument case, but the parcelable is read with the
                // caller's class loader.
                if (parcel.readParcelable(classLoader) == null) {
                    parcelable = SuperStateHolder.NO_STATE;
                } else {
                    Logger4.throwIllegalState("superState must be null");
                }
                return parcelable;
            case 1:
                return new BundleWrapper(parcel, classLoader);
            case 2:
                return new SavedStateWithFlag(parcel, classLoader);
            case 3:
                return new ValueSavedState(parcel, classLoader);
            case 4:
                return new ListSavedState(parcel, classLoader);
            default:
                ExtendedSavedState extendedSavedState = new ExtendedSavedState(parcel, classLoader);
                extendedSavedState.primaryIndex = parcel.readInt();
                extendedSavedState.secondaryIndex = parcel.readInt();
                extendedSavedState.extra = parcel.readParcelable(classLoader);
                return extendedSavedState;
        }
    }

    /**
     * Each case matches the type that createFromParcel builds for the same classId; for example,
     * classId 3 yields a ValueSavedState array of length i.
     */
    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        switch (this.classId) {
            case 0:
                return new SuperStateHolder[i];
            case 1:
                return new BundleWrapper[i];
            case 2:
                return new SavedStateWithFlag[i];
            case 3:
                return new ValueSavedState[i];
            case 4:
                return new ListSavedState[i];
            default:
                return new ExtendedSavedState[i];
        }
    }
}
