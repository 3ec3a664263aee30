/*
 * Holds a byte array together with a MediaCodec.BufferInfo and a track index.
 */
package unnamed;

import android.media.MediaCodec;

import java.util.Arrays;

public final class PendingWrite {
   public final byte[] data;
   public final MediaCodec.BufferInfo bufferInfo;
   public final int trackIndex;

   public PendingWrite(int trackIndex, byte[] data, MediaCodec.BufferInfo bufferInfo) {
      this.trackIndex = trackIndex;
      this.data = data;
      this.bufferInfo = bufferInfo;
   }

   @Override
   public final boolean equals(Object other) {
      PendingWrite that = other instanceof PendingWrite ? (PendingWrite) other : null;
      // Only the bytes are compared, so two writes with equal data but different track indices or
      // buffer info are equal; hashCode uses the same bytes to stay consistent with this.
      return that != null ? Arrays.equals(this.data, that.data) : false;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.data);
   }

   @Override
   public final String toString() {
      String dataText = Arrays.toString(this.data);
      // Output reads PendingWrite(trackIndex=..., data=[...], bufferInfo=...).
      return PaintFactory.formatFields(this.trackIndex, "PendingWrite(trackIndex=", ", data=", dataText, ", bufferInfo=").append(this.bufferInfo).append(')').toString();
   }
}
