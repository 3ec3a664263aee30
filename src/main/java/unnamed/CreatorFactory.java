/*
 * Builds objects from a Parcel for one of several classes, chosen by the kind given at
 * construction, and makes arrays of that class. Kinds 1, 4 and 5 hand the parcel to the class's
 * own constructor. Kinds 17, 20, 24 and 26 walk a size-prefixed, field-tagged layout: objectEnd
 * reads the object header and finds where the object stops, then each field header is read,
 * fieldSize gives the field's length, the field is decoded by its id, and the position moves past
 * it. Any other kind throws from both createFromParcel and newArray.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

/**
 * Parcelable.Creator for several classes; the kind picks the class. Kinds 17, 20, 24 and 26 read
 * the field-tagged layout that ParcelWriter writes (fields may come in any order; unknown ones are
 * skipped).
 */
public final class CreatorFactory implements Parcelable.Creator {
    /**
     * Fixed for the instance, so createFromParcel and newArray map the same kind to the same
     * class.
     */
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    /** Size of the field whose header was just read. */
    private static int fieldSize(Parcel parcel, int header) {
        // A header keeps the field id in its low 16 bits and the size in its high 16 bits. When
        // the high half is 0xFFFF, the size follows as a separate int. For example, header
        // 0x00080002 is field 2 with 8 bytes, and header 0xFFFF0003 takes field 3's size from the
        // next int.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >>> 16) & 0xFFFF;
    }

    /** Reads the object header and returns the position where the object ends. */
    private static int objectEnd(Parcel parcel) {
        int header = parcel.readInt();
        int size = fieldSize(parcel, header);
        // The position is taken after fieldSize has run, so it marks the start of the object's
        // body even when an extra size int was read.
        return parcel.dataPosition() + size;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 1:
                return new CheckableSavedState(parcel);
            case 4:
                return new DrmInitData2(parcel);
            case 5:
                return new DrmInitData(parcel);
            case 17: {
                int end = objectEnd(parcel);
                int requestCode = 0;
                int resultCode = 0;
                Intent data = null;
                // An object of size 0 skips the loop, and its fields keep the defaults 0, 0 and
                // null.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int size = fieldSize(parcel, header);
                    int start = parcel.dataPosition();
                    switch (header & 0xFFFF) {
                        case 1:
                            requestCode = parcel.readInt();
                            break;
                        case 2:
                            resultCode = parcel.readInt();
                            break;
                        case 3:
                            data = Intent.CREATOR.createFromParcel(parcel);
                            break;
                        default:
                            break;
                    }
                    // Seeking to start + size after every field keeps the walk in step with the
                    // layout. This holds when the id is unknown and nothing was read, and when the
                    // reader took fewer bytes than the field holds.
                    parcel.setDataPosition(start + size);
                }
                // Leaves the parcel exactly after this object, so whatever the caller reads next
                // starts at the right place.
                parcel.setDataPosition(end);
                return new ApiResult(requestCode, resultCode, data);
            }
            case 20: {
                int end = objectEnd(parcel);
                ArrayList items = null;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int size = fieldSize(parcel, header);
                    int start = parcel.dataPosition();
                    switch (header & 0xFFFF) {
                        case 1:
                            // The list is read with this class's loader, so parcelable elements of
                            // the app's own classes can be resolved.
                            items = parcel.readArrayList(CreatorFactory.class.getClassLoader());
                            break;
                        case 2:
                            label = parcel.readString();
                            break;
                        default:
                            break;
                    }
                    parcel.setDataPosition(start + size);
                }
                parcel.setDataPosition(end);
                return new StatusResult2(label, items);
            }
            case 24: {
                int end = objectEnd(parcel);
                int versionCode = 0;
                IBinder binder = null;
                ConnectionResult result = null;
                boolean saveDefaultAccount = false;
                boolean fromServiceCall = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int size = fieldSize(parcel, header);
                    int start = parcel.dataPosition();
                    switch (header & 0xFFFF) {
                        case 1:
                            versionCode = parcel.readInt();
                            break;
                        case 2:
                            binder = parcel.readStrongBinder();
                            break;
                        case 3:
                            result = ConnectionResult.CREATOR.createFromParcel(parcel);
                            break;
                        case 4:
                            // Booleans are stored as ints, and any nonzero value counts as true.
                            saveDefaultAccount = parcel.readInt() != 0;
                            break;
                        case 5:
                            fromServiceCall = parcel.readInt() != 0;
                            break;
                        default:
                            break;
                    }
                    parcel.setDataPosition(start + size);
                }
                parcel.setDataPosition(end);
                return new AccountInfoParcel(versionCode, binder, result, saveDefaultAccount, fromServiceCall);
            }
            case 26: {
                int end = objectEnd(parcel);
                // There are six slots so that a field id can index the array directly: ids 1 to 5
                // are used and slot 0 is not. Fields that are absent stay 0. For example, field 3
                // holding 1 sets values[3] to 1, which is passed as true for the third constructor
                // argument.
                int[] values = new int[6];
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int size = fieldSize(parcel, header);
                    int start = parcel.dataPosition();
                    int id = header & 0xFFFF;
                    if (id >= 1 && id <= 5) {
                        values[id] = parcel.readInt();
                    }
                    parcel.setDataPosition(start + size);
                }
                parcel.setDataPosition(end);
                return new ParcelableInfo(values[1], values[2] != 0, values[3] != 0, values[4], values[5]);
            }
            default:
                throw new IllegalArgumentException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Uses the same kinds as createFromParcel, so an array can hold what this creator
        // produces.
        switch (kind) {
            case 1:
                return new CheckableSavedState[size];
            case 4:
                return new DrmInitData2[size];
            case 5:
                return new DrmInitData[size];
            case 17:
                return new ApiResult[size];
            case 20:
                return new StatusResult2[size];
            case 24:
                return new AccountInfoParcel[size];
            case 26:
                return new ParcelableInfo[size];
            default:
                throw new IllegalArgumentException("Unknown parcel kind " + kind);
        }
    }
}
