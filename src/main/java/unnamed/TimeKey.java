/*
 * Triple of longs ordered by primary alone, while equality and hashing use all three fields.
 */
package unnamed;

import java.util.Objects;

public final class TimeKey implements Comparable {
   public final long primary;
   public final long secondary;
   public final long extra;

   public TimeKey(long primary, long secondary, long extra) {
      this.primary = primary;
      this.secondary = secondary;
      this.extra = extra;
   }

   @Override
   public final int compareTo(Object other) {
      TimeKey otherKey = (TimeKey)other;
      // Keys with equal primary compare as 0 even when secondary or extra differ, so sorted
      // collections such as TreeSet treat them as one key.
      return Long.compare(this.primary, otherKey.primary);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TimeKey)) {
         return false;
      } else {
         TimeKey otherKey = (TimeKey)other;
         if (this.primary != otherKey.primary) {
            return false;
         } else if (this.secondary != otherKey.secondary) {
            return false;
         } else {
            return this.extra == otherKey.extra;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Objects.hash boxes the three longs and combines their hashes in field order.
      return Objects.hash(this.primary, this.secondary, this.extra);
   }
}
