/*
 * A Parcelable value carrying a watch-face flag and a list of categories, written in the
 * SafeParcelable field layout. writeToParcel opens an object header, writes field 1 as a four-byte
 * int holding the flag and field 2 as the list, then closes the header from its recorded start.
 * The static CREATOR is what Android uses to rebuild instances when reading. equals and hashCode
 * compare the flag and the list by value, so two instances with equal lists and the same flag
 * match and hash alike.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class WatchfaceDetailsParcelable extends AbstractSafeParcelable {
    /**
     * Android looks up this static field by name to create instances from a parcel.
     */
    public static final Parcelable.Creator<WatchfaceDetailsParcelable> CREATOR = new WatchfaceDetailsCreator(16);
    public final boolean isWatchface;
    public final List watchfaceCategories;

    public WatchfaceDetailsParcelable(final ArrayList list, final boolean b) {
        this.isWatchface = b;
        // The list is stored as given, not copied, so later changes by the caller show through
        // equals, hashCode and the written parcel.
        this.watchfaceCategories = list;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // This checks for an exact class match rather than using instanceof. The class is final,
        // so both would give the same result.
        if (o == null || WatchfaceDetailsParcelable.class != o.getClass()) {
            return false;
        }
        final WatchfaceDetailsParcelable watchfaceDetailsParcelable = (WatchfaceDetailsParcelable)o;
        return this.isWatchface == watchfaceDetailsParcelable.isWatchface && Objects.equals(this.watchfaceCategories, watchfaceDetailsParcelable.watchfaceCategories);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[] { this.isWatchface, this.watchfaceCategories });
    }

    @Override
    public final String toString() {
        final String value = String.valueOf(this.watchfaceCategories);
        final boolean isWatchface = this.isWatchface;
        // Presizes the builder. The 59 here plus the 1 added below equals the 60 characters of
        // fixed text (37 + 22 + 1) around the two values.
        final int capacity = String.valueOf(isWatchface).length() + 59 + value.length();
        final StringBuilder sb = new StringBuilder(capacity + 1);
        sb.append("AppWearDetailsParcelable{isWatchface=");
        sb.append(isWatchface);
        sb.append(", watchfaceCategories=");
        sb.append(value);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The field 1 header declares a four-byte payload, which the following writeInt fills with
        // 1 or 0. The header and its int must stay adjacent.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt((int)(this.isWatchface ? 1 : 0));
        ParcelWriter.writeList(parcel, 2, (List)this.watchfaceCategories);
        // Closes the header opened at headerStart, so it must come after every field is written.
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
