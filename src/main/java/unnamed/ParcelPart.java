package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A safe parcel with no fields of its own (the holder that carries it only passes it on). */
public final class ParcelPart extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelPart> CREATOR = new Parcelable.Creator<ParcelPart>() {
        @Override
        public ParcelPart createFromParcel(Parcel parcel) {
            SafeParcelFields.read(parcel, (p, h, id) -> SafeParcelFields.SKIP);
            return new ParcelPart();
        }

        @Override
        public ParcelPart[] newArray(int size) {
            return new ParcelPart[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
