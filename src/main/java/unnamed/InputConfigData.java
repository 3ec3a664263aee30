/*
 * Value object for an input configuration's width, height and format, with equality, hashing and
 * text built from all three ints.
 */
package unnamed;

public final class InputConfigData {
   public final int width;
   public final int height;
   public final int format;

   public InputConfigData(int width, int height, int format) {
      this.width = width;
      this.height = height;
      this.format = format;
   }

   @Override
   public final String toString() {
      int width = this.width;
      int height = this.height;
      int format = this.format;
      StringBuilder builder = new StringBuilder("InputConfigData(width=");
      builder.append(width);
      builder.append(", height=");
      builder.append(height);
      builder.append(", format=");
      builder.append(format);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      // Width times 31 is combined with height by Hashing.hashCombineInts, then format is added,
      // so equal fields give equal hashes.
      int hash = Integer.hashCode(this.width) * 31;
      int combined = Hashing.hashCombineInts(this.height, hash, 31);
      return Integer.hashCode(this.format) + combined;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof InputConfigData)) {
         return false;
      }

      InputConfigData that = (InputConfigData)other;
      if (this.width != that.width) {
         return false;
      }

      if (this.height != that.height) {
         return false;
      }

      return this.format == that.format;
   }
}
