/*
 * Carries a request code, a result code and an optional Intent as a parcelable Play services
 * Result whose status depends only on the result code. writeToParcel lays out the three fields by
 * id inside one object header, and CREATOR handles the reverse direction.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ApiResult extends AbstractSafeParcelable implements com.google.android.gms.common.api.Result {
    public static final Parcelable.Creator<ApiResult> CREATOR =
            new CreatorFactory(17);
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ApiResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only result code 0 maps to Status.RESULT_SUCCESS; every other code gets Status.RESULT_INTERNAL_ERROR.
        switch(this.resultCode) {
                case 0: {
                    return Status.RESULT_SUCCESS;
                }
            }
        return Status.RESULT_INTERNAL_ERROR;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned here must reach finishObjectHeader after the last field, so every
        // field write has to stay between these two calls.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each field header gives the field id and its size; the 4 matches the single writeInt
        // that follows.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.requestCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, i);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
