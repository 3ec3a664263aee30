package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** A safe parcel with no fields of its own (the holder that carries it only passes it on). */
public final class ParcelPayload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelPayload> CREATOR = new Parcelable.Creator<ParcelPayload>() {
        @Override
        public ParcelPayload createFromParcel(Parcel parcel) {
            SafeParcelFields.read(parcel, (p, h, id) -> SafeParcelFields.SKIP);
            return new ParcelPayload();
        }

        @Override
        public ParcelPayload[] newArray(int size) {
            return new ParcelPayload[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel, 20293));
    }
}
