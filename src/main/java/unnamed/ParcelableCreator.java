/*
 * Acts as the Parcelable.Creator for nine safe-parcel types, using the kind fixed at construction
 * to decide which fields to read and which class to build. Each case hands SafeParcelFields.read a
 * lambda that, given a field id, reads the value with the matching reader or returns SKIP. The
 * collected fields are then fetched by id and passed to that type's constructor. newArray uses the
 * same kind to return a typed array.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The CREATOR of several safe parcels, picked by kind. */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // An unlisted kind throws IllegalStateException here, while newArray falls back to a plain
        // Object array for it.
        switch (kind) {
            case 3: {
                // Field 1 is an int and field 2 a nested ParcelPayload read through its own
                // CREATOR; every other id is skipped.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1 ? SafeParcelFields.readInt(p, h)
                        : id == 2 ? SafeParcelReader.createParcelable(p, h, ParcelPayload.CREATOR) : SafeParcelFields.SKIP);
                return new ParcelIntHolder(f.getInt(1), (ParcelPayload) f.get(2));
            }
            case 5: {
                // The ids start at 2 here: field 2 is the int and field 3 a file descriptor read
                // through ParcelFileDescriptor.CREATOR.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h)
                        : id == 3 ? SafeParcelReader.createParcelable(p, h, ParcelFileDescriptor.CREATOR) : SafeParcelFields.SKIP);
                return new FileDescriptorParcel(f.getInt(2), (ParcelFileDescriptor) f.get(3));
            }
            case 9: {
                // Field 2 is a binder, 3 an IntentFilter array, and 4 and 5 strings; the strings
                // become the registration's last two arguments in id order.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelReader.readIBinder(p, h)
                        : id == 3 ? SafeParcelReader.createTypedArray(p, h, IntentFilter.CREATOR)
                        : id == 4 || id == 5 ? SafeParcelFields.readString(p, h) : SafeParcelFields.SKIP);
                return new WearableListenerRegistration((android.os.IBinder) f.get(2), (IntentFilter[]) f.get(3),
                        (String) f.get(4), (String) f.get(5));
            }
            case 13: {
                // Field 2 is read as an integer list and cast to ArrayList before it reaches the
                // constructor.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1 ? SafeParcelFields.readInt(p, h)
                        : id == 2 ? SafeParcelReader.createIntegerList(p, h) : SafeParcelFields.SKIP);
                return new IntListParcel(f.getInt(1), (java.util.ArrayList) f.get(2));
            }
            case 15: {
                // Only field 1 is read, as a typed list of IntentFilters.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1
                        ? SafeParcelReader.createTypedList(p, h, IntentFilter.CREATOR) : SafeParcelFields.SKIP);
                return new DataItemFilters((java.util.ArrayList) f.get(1));
            }
            case 17: {
                // Field 1 is a string and field 2 a DataHolder built by its own CREATOR.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1 ? SafeParcelFields.readString(p, h)
                        : id == 2 ? SafeParcelReader.createParcelable(p, h, DataHolder.CREATOR) : SafeParcelFields.SKIP);
                return new DataHolderParcel((String) f.get(1), (DataHolder) f.get(2));
            }
            case 18: {
                // Kinds 18 and 26 share the same layout, a single int at id 2, yet build different
                // classes, so only the kind tells them apart.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h) : SafeParcelFields.SKIP);
                return new SafeParcelInt(f.getInt(2));
            }
            case 26: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h) : SafeParcelFields.SKIP);
                return new IntegerParcelable(f.getInt(2));
            }
            case 29: {
                // Ids 2 and 3 are both ints, and they are passed to the constructor in that order.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 || id == 3 ? SafeParcelFields.readInt(p, h) : SafeParcelFields.SKIP);
                return new IntPairParcel(f.getInt(2), f.getInt(3));
            }
            default:
                throw new IllegalStateException("no parcel of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3: return new ParcelIntHolder[size];
            case 5: return new FileDescriptorParcel[size];
            case 9: return new WearableListenerRegistration[size];
            case 13: return new IntListParcel[size];
            case 15: return new DataItemFilters[size];
            case 17: return new DataHolderParcel[size];
            case 18: return new SafeParcelInt[size];
            case 26: return new IntegerParcelable[size];
            case 29: return new IntPairParcel[size];
            default: return new Object[size];
        }
    }
}
