/*
 * Parcelable value that holds a list of data-item filters. Equality and hashing depend only on
 * that list's contents. writeToParcel frames the list as field 1 inside a SafeParcelable object
 * header, and CREATOR rebuilds instances on the receiving side.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DataItemFilters extends AbstractSafeParcelable {
    public final List dataItemFilters;
    public static final Parcelable.Creator<DataItemFilters> CREATOR = new ParcelableCreator(15);

    public DataItemFilters(ArrayList list) {
        this.dataItemFilters = list;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof DataItemFilters)) {
            return false;
        }
        DataItemFilters dataItemFilters = (DataItemFilters) obj;
        // Objects.equals treats two null lists as equal and calls the list's own equals otherwise,
        // so order and element equality matter.
        return Objects.equals(this.dataItemFilters, dataItemFilters.dataItemFilters);
    }

    public final int hashCode() {
        // Objects.hash wraps the list in a one-element array, giving 31 + list.hashCode(); a null
        // list hashes to 31.
        return Objects.hash(this.dataItemFilters);
    }

    public final String toString() {
        return com.google.android.gms.common.internal.Objects.toStringHelper(this)
                .add("dataItemFilters", this.dataItemFilters).toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must be handed to finishObjectHeader after every field is
        // written, so the header can record the total length.
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The list is written with element type information, so each element must itself be
        // Parcelable.
        ParcelWriter.writeTypedList(parcel, 1, this.dataItemFilters);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
