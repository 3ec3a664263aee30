/*
 * An unchecked exception with several constructors, one of which appends the parcel's current
 * position and total size to the message.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelException extends RuntimeException {
    public ParcelException(String str) {
        super(str.toString());
    }

    public ParcelException(String str, Parcel parcel) {
        // Example: "Bad tag" becomes "Bad tag Parcel: pos=12 size=40".
        super(str + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }

    public ParcelException() {
    }

    public ParcelException(String str, int i) {
        super(str);
    }

    public ParcelException(String str, Throwable cause) {
        super(str, cause);
    }

    public ParcelException(Throwable cause) {
        super(cause);
    }
}
