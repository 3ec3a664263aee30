/*
 * Parcelable value holding one integer alignment. Instances compare equal only when they are the
 * same class with the same value. The object is written as a safe-parcel object with one int
 * field.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class AlignmentIcon extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AlignmentIcon> CREATOR = new WatchfaceDetailsCreator(12);
    public final int componentAlignment;

    public AlignmentIcon(int i) {
        this.componentAlignment = i;
    }

    /**
     * The no-argument form gives an alignment of 0.
     */
    public AlignmentIcon() {
        this.componentAlignment = 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && AlignmentIcon.class == obj.getClass() && this.componentAlignment == ((AlignmentIcon) obj).componentAlignment;
    }

    public final int hashCode() {
        return Integer.valueOf(this.componentAlignment).hashCode();
    }

    public final String toString() {
        int i = this.componentAlignment;
        // The fixed text "Icon { componentAlignment=" plus " }" is 28 characters, so the capacity
        // is that plus the number's digits. For example, -5 gives 2 + 28 = 30.
        StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 28);
        sb.append("Icon { componentAlignment=");
        sb.append(i);
        sb.append(" }");
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position that beginHeader returns is passed back to endHeader to close the object.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Field id 1 is declared with a 4-byte size, matching the single int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.componentAlignment);
        ParcelWriter.endHeader(parcel, beginHeader);
    }
}
