/*
 * Saved view state that adds a checked flag to the state saved by the superclass.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckableSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new CreatorFactory(1);
    public boolean checked;

    @Override // android.view.View.BaseSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The flag is written after the parent's data as one byte, 1 for true and 0 for false, and
        // must be read back in that same position.
        parcel.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public CheckableSavedState(Parcel parcel) {
        super(parcel);
    }

    public CheckableSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
