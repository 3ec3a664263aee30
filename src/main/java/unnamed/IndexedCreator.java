/*
 * A Parcelable creator that rebuilds a ScanResultParcel from a safe parcel when kind is 6, and
 * throws on read for any other kind. Fields are read by id into a SafeParcelFields, then passed to
 * the constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** The CREATOR of a safe parcel picked by kind (6: ScanResultParcel). */
public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 6) {
            throw new IllegalStateException("no parcel of kind " + kind);
        }
        // Ids 1 to 6 each map to one ScanResultParcel constructor argument; any other id gets
        // SafeParcelFields.SKIP.
        SafeParcelFields f = SafeParcelFields.read(parcel, (p, h, id) -> {
            switch (id) {
                case 1: return SafeParcelReader.createParcelable(p, h, ParcelableInfo.CREATOR);
                case 2:
                case 3: return SafeParcelFields.readBoolean(p, h);
                case 4:
                case 6: return SafeParcelReader.createIntArray(p, h);
                case 5: return SafeParcelFields.readInt(p, h);
                default: return SafeParcelFields.SKIP;
            }
        });
        return new ScanResultParcel((ParcelableInfo) f.get(1), f.getBoolean(2), f.getBoolean(3), (int[]) f.get(4),
                f.getInt(5), (int[]) f.get(6));
    }

    @Override
    public Object[] newArray(int size) {
        // Unlike createFromParcel, which throws, other kinds still get a plain Object array here.
        return kind == 6 ? new ScanResultParcel[size] : new Object[size];
    }
}
