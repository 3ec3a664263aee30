/*
 * A Parcelable pair of an int and a ParcelFileDescriptor. writeToParcel opens a header block,
 * writes the int as field 2 under its own header, writes the descriptor as field 3, and closes the
 * block. CREATOR is a ParcelableCreator built with 5.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class FileDescriptorParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<FileDescriptorParcel> CREATOR = new ParcelableCreator(5);
  public final int x;
  public final ParcelFileDescriptor y;

  public FileDescriptorParcel(int i, ParcelFileDescriptor parcelFileDescriptor) {
    this.x = i;
    this.y = parcelFileDescriptor;
  }

  @Override // android.os.Parcelable
  public final void writeToParcel(Parcel parcel, int i) {
    int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
    // Tags field 2 with size 4, which matches the four bytes Parcel.writeInt writes next.
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(this.x);
    // ORs Parcelable.PARCELABLE_WRITE_RETURN_VALUE (1) into the caller's flags for the descriptor
    // field.
    ParcelWriter.writeParcelable(parcel, 3, this.y, i | 1);
    ParcelWriter.finishHeader(parcel, beginHeader);
  }
}
