/*
 * Abstract base that pairs a mutable bit set with a fixed kind. Subclasses report size, offset,
 * count, stride and length. Kind 2 prints its flags as four characters.
 */
package unnamed;

public abstract class BitFlags {
   public int flags;

   public final int kind;

   public BitFlags() { this.kind = 0; }

   public BitFlags(int flags, int kind) {
      this.kind = kind;
      this.flags = flags;
   }

   /**
    * Takes the high byte first, each byte as one char. For example, 0x41424344 gives "ABCD".
    */
   public static String toFourCc(int v) {
      return "" +
         (char)((v >> 24) & 0xFF) +
         (char)((v >> 16) & 0xFF) +
         (char)((v >> 8) & 0xFF) +
         (char)(v & 0xFF);
   }

   public void addFlags(int flags) {
      this.flags |= flags;
   }

   /**
    * True only when every bit of the argument is set, so hasFlags(0) is always true.
    */
   public boolean hasFlags(int flags) {
      return (this.flags & flags) == flags;
   }

   public abstract int getSize();

   public abstract int getOffset();

   public abstract int getCount();

   public abstract int getStride();

   public abstract int getLength();

   @Override
   public String toString() {
      switch (kind) {
         case 2: return toFourCc(flags);
         default:
            return super.toString();
      }
   }
}
