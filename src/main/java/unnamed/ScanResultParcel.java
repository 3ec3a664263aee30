/*
 * Immutable record of a status object, two flags, a priority and two optional id arrays. It is
 * written to a Parcel as six numbered fields, ids 1 to 6 in constructor order, all inside one
 * object header. The CREATOR is an IndexedCreator built with 6.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanResultParcel extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ScanResultParcel> CREATOR = new IndexedCreator(6);
   public final boolean enabled;
   public final int[] extraIds;
   public final int[] itemIds;
   public final int priority;
   public final ParcelableInfo status;
   public final boolean visible;

   public ScanResultParcel(ParcelableInfo status, boolean enabled, boolean visible, int[] itemIds, int priority, int[] extraIds) {
      this.status = status;
      this.enabled = enabled;
      this.visible = visible;
      this.itemIds = itemIds;
      this.priority = priority;
      this.extraIds = extraIds;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // beginHeader returns a position, and the closing endHeader uses it to complete the outer
      // object.
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeParcelableField(parcel, 1, this.status, flags);
      // Each fixed-size field gets a header carrying its id and size 4 before its int. Booleans
      // are written as 1 or 0.
      ParcelWriter.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.enabled ? 1 : 0);
      ParcelWriter.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.visible ? 1 : 0);
      int[] ids = this.itemIds;
      // A null array writes no field at all, so field 4 is absent rather than written as an empty
      // array.
      if (ids != null) {
         int itemsHeader = ParcelWriter.beginHeader(parcel, 4);
         parcel.writeIntArray(ids);
         ParcelWriter.endHeader(parcel, itemsHeader);
      }

      ParcelWriter.writeHeader(parcel, 5, 4);
      parcel.writeInt(this.priority);
      ids = this.extraIds;
      // Field 6 follows the same rule as field 4: it is written only when extraIds is non-null.
      if (ids != null) {
         int extrasHeader = ParcelWriter.beginHeader(parcel, 6);
         parcel.writeIntArray(ids);
         ParcelWriter.endHeader(parcel, extrasHeader);
      }

      ParcelWriter.endHeader(parcel, header);
   }
}
