/*
 * Rebuilds one of three parcel types from a safe parcel, chosen by kind 4, 12 or 16. It reads each
 * field by its id through SafeParcelFields and skips ids it does not use. newArray uses the same
 * kind to make an array of the matching type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** The CREATOR of several safe parcels, picked by kind. */
public final class WatchfaceDetailsCreator implements Parcelable.Creator {
    public final int kind;

    /**
     * Only kinds 4, 12 and 16 let createFromParcel succeed.
     */
    public WatchfaceDetailsCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 4: {
                // Field 1, a string, goes to StringParcel, and every other id is skipped.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1 ? SafeParcelFields.readString(p, h) : SafeParcelFields.SKIP);
                return new StringParcel((String) f.get(1));
            }
            case 12: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1 ? SafeParcelFields.readInt(p, h) : SafeParcelFields.SKIP);
                return new AlignmentIcon(f.getInt(1));
            }
            case 16: {
                // Field 1 is the boolean and field 2 the list, whose elements are read with this
                // class's class loader; the constructor takes the list first and the flag second.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> {
                    if (id == 1) {
                        return SafeParcelFields.readBoolean(p, h);
                    }
                    if (id == 2) {
                        ArrayList list = new ArrayList();
                        SafeParcelReader.readList(p, h, list, WatchfaceDetailsCreator.class.getClassLoader());
                        return list;
                    }
                    return SafeParcelFields.SKIP;
                });
                return new WatchfaceDetailsParcelable((ArrayList) f.get(2), f.getBoolean(1));
            }
            default:
                // Any other kind fails here, though newArray still returns a plain Object array
                // for it.
                throw new IllegalStateException("no parcel of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 4: return new StringParcel[size];
            case 12: return new AlignmentIcon[size];
            case 16: return new WatchfaceDetailsParcelable[size];
            default: return new Object[size];
        }
    }
}
