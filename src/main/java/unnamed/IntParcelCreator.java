/*
 * Rebuilds one of seven safe-parcel classes from a Parcel, the class chosen by the kind fixed at
 * construction. For each kind, createFromParcel gives SafeParcelFields.read a lambda that decodes
 * only the field ids that class uses and returns SafeParcelFields.SKIP for any other id. It then
 * builds the object from the collected fields, looked up by id. newArray covers the same seven
 * kinds, so the platform gets arrays of the matching element type.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wearable.AppTheme;

/** The CREATOR of several safe parcels, picked by kind. */
public final class IntParcelCreator implements Parcelable.Creator {
    public final int kind;

    public IntParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 1: {
                // Kind 1: a string at field 1 and a boolean at field 2, read in whatever order
                // their headers appear in the parcel.
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1 ? SafeParcelFields.readString(p, h)
                        : id == 2 ? SafeParcelFields.readBoolean(p, h) : SafeParcelFields.SKIP);
                return new NamedFlag((String) f.get(1), f.getBoolean(2));
            }
            // Kinds 3 and 4 have the same layout, a single int at field 2, but produce different
            // classes. The kind alone tells them apart.
            case 3: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h) : SafeParcelFields.SKIP);
                return new IntParcelable(f.getInt(2));
            }
            case 4: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h) : SafeParcelFields.SKIP);
                return new ParcelableInt(f.getInt(2));
            }
            // Field 3 is a nested parcelable. It is decoded through AppTheme.CREATOR from that
            // field's header h, then cast back when the response is built.
            case 17: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h)
                        : id == 3 ? SafeParcelReader.createParcelable(p, h, AppTheme.CREATOR) : SafeParcelFields.SKIP);
                return new ThemeResponse(f.getInt(2), (AppTheme) f.get(3));
            }
            case 18: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 1 ? SafeParcelFields.readInt(p, h)
                        : id == 2 ? SafeParcelFields.readBoolean(p, h) : SafeParcelFields.SKIP);
                return new IntBoolParcelable(f.getInt(1), f.getBoolean(2));
            }
            // Kind 19 reads ids 2 to 4. Field 4 is a typed array whose elements are made by
            // ParcelPart.CREATOR.
            case 19: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h)
                        : id == 3 ? SafeParcelFields.readBoolean(p, h)
                        : id == 4 ? SafeParcelReader.createTypedArray(p, h, ParcelPart.CREATOR) : SafeParcelFields.SKIP);
                return new ParcelableParts(f.getInt(2), f.getBoolean(3), (ParcelPart[]) f.get(4));
            }
            // The file descriptor in field 3 is rebuilt with the platform's
            // ParcelFileDescriptor.CREATOR.
            case 21: {
                SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> id == 2 ? SafeParcelFields.readInt(p, h)
                        : id == 3 ? SafeParcelReader.createParcelable(p, h, ParcelFileDescriptor.CREATOR) : SafeParcelFields.SKIP);
                return new ParcelFileHolder(f.getInt(2), (ParcelFileDescriptor) f.get(3));
            }
            // Kinds 2, 5 to 16 and 20 have no case here, so a creator built with any of them fails
            // on its first parcel.
            default:
                throw new IllegalStateException("no parcel of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 1: return new NamedFlag[size];
            case 3: return new IntParcelable[size];
            case 4: return new ParcelableInt[size];
            case 17: return new ThemeResponse[size];
            case 18: return new IntBoolParcelable[size];
            case 19: return new ParcelableParts[size];
            case 21: return new ParcelFileHolder[size];
            // Here an unlisted kind does not throw but yields a plain Object array.
            default: return new Object[size];
        }
    }
}
