/*
 * A Parcelable wrapper for one string, written as field 1 inside a header block that beginHeader
 * opens and finishHeader closes. CREATOR is a WatchfaceDetailsCreator built with 4.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<StringParcel> CREATOR = new WatchfaceDetailsCreator(4);
  public final String x;

  public StringParcel(String str) {
    this.x = str;
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i) {
    int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
    ParcelWriter.writeString(parcel, 1, this.x);
    ParcelWriter.finishHeader(parcel, beginHeader);
  }
}
