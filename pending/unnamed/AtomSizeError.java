/*
 * Carries a media sniffing failure: the three-argument constructor stores an atom type, size and
 * minimum header size under kind 0, the no-argument one sets kind 1, and toString prints only kind
 * 0 as a readable record.
 */
package unnamed;

import androidx.media3.extractor.SniffFailure;

import java.nio.charset.StandardCharsets;

public final class AtomSizeError implements SniffFailure {
   public final int kind;
   public int type;
   public long size;
   public int minHeaderSize;

   public AtomSizeError() {
      super();
      this.kind = 1;
   }

   public AtomSizeError(int type, int minHeaderSize, long size) {
      super();
      this.kind = 0;
      this.type = type;
      this.size = size;
      this.minHeaderSize = minHeaderSize;
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0: {
            int type = this.type;
            String ignored = MediaUtil.deviceInfo;
            // ChannelSets.toBytes turns the int type into bytes, decoded as US-ASCII so the type
            // prints as text rather than a number.
            String typeName = new String(ChannelSets.toBytes(type), StandardCharsets.US_ASCII);
            return "AtomSizeTooSmall{type=" + typeName + ", size=" + this.size + ", minHeaderSize=" + this.minHeaderSize + "}";
         }
         // Any kind other than 0 falls back to Object's default text.
         default:
            return super.toString();
      }
   }
}
