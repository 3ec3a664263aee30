/*
 * Parcelable result that carries a label and a list of items. CREATOR is a CreatorFactory built
 * with code 20, and writeToParcel writes the items as field 1 and the label as field 2 inside a
 * header block. The header is opened before the fields and closed after them.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.api.Result;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Status depends only on label: non-null gives Status.RESULT_SUCCESS, null gives Status.RESULT_INTERNAL_ERROR.
 */
public final class StatusResult2 extends AbstractSafeParcelable implements Result {

	public static final Parcelable.Creator<StatusResult2> CREATOR = new CreatorFactory(20);
	public final List items;
	public final String label;

	public StatusResult2(String label, ArrayList items) {
		this.items = items;
		this.label = label;
	}

	@Override
	public final Status getStatus() {
		if (this.label != null) {
			return Status.RESULT_SUCCESS;
		} else
			return Status.RESULT_INTERNAL_ERROR;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// The header position returned here must be handed to finishHeader after every field is
		// written, so that the block is closed.
		int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
		ParcelWriter.writeList(parcel, 1, this.items);
		ParcelWriter.writeString(parcel, 2, this.label);
		ParcelWriter.finishHeader(parcel, headerPosition);
	}
}
