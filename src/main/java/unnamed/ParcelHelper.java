package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads of binder replies: a parcelable written with a presence flag, and the check that a reply
 * was read to its end.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** A leading 0 means null; otherwise the creator reads the value. */
    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /** Fails when the reply holds more data than was read. */
    public static void finishRead(Parcel parcel) {
        int unread = parcel.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }

    /** The parcel must not be null. */
    public static void requireValid(Parcel parcel) {
        parcel.getClass();
    }
}
