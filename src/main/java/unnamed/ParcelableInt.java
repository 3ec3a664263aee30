/*
 * Wraps one int for safe-parcel serialization, with CREATOR built by IntParcelCreator(4) for
 * reading it back.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInt extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ParcelableInt> CREATOR = new IntParcelCreator(4);

   public final int value;

   public ParcelableInt(int value) {
      this.value = value;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      // The returned start position must be passed to finishObjectHeader once all fields are
      // written.
      int start = ParcelWriter.beginObjectHeader(out, 20293);

      // Field 2 is written with length 4, the byte size of the int written next.
      ParcelWriter.writeHeader(out, 2, 4);
      out.writeInt(value);

      ParcelWriter.finishObjectHeader(out, start);
   }
}
