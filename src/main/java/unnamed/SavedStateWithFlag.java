/*
 * Saved view state that adds one boolean after its parent's parcel data, written as int 1 for true
 * and 0 for false.
 */
package unnamed;

import androidx.customview.view.AbsSavedState;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateWithFlag extends AbsSavedState {
    public static final Parcelable.Creator<SavedStateWithFlag> CREATOR = new SavedStateCreator(2);
    public boolean flag;

    public SavedStateWithFlag(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            SavedStateWithFlag.class.getClassLoader();
        }
        boolean z = true;
        // Any value other than 1 reads as false; this int must come right after the parent's data,
        // the same order writeToParcel uses.
        if (parcel.readInt() != 1) {
            z = false;
        }
        this.flag = z;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.flag ? 1 : 0);
    }

    public SavedStateWithFlag(Parcelable parcelable) {
        super(parcelable);
    }
}
