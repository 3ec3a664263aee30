/*
 * A Parcelable pair of a string and a DataHolder. writeToParcel opens a header block, writes the
 * string as field 1 and the holder as field 2 with the caller's flags, then closes the block.
 * CREATOR is a ParcelableCreator built with 17.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<DataHolderParcel> CREATOR = new ParcelableCreator(17);
  public final String x;
  public final DataHolder y;

  public DataHolderParcel(String str, DataHolder dataHolder) {
    this.x = str;
    this.y = dataHolder;
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i) {
    // beginHeader returns a position that finishHeader is given back once both fields are written.
    int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.x);
    ParcelWriter.writeParcelable(parcel, 2, this.y, i);
    ParcelWriter.finishHeader(parcel, beginHeader);
  }
}
