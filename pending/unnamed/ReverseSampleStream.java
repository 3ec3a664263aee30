/*
 * Reads samples from the primary stream and, for reads that meet the conditions in readData, reads
 * the secondary stream ahead and attaches the secondary frame with the latest time at or before
 * the primary sample as supplemental data, adding flag 268435456. Secondary frames are cached by
 * sample time and bounded by maxCacheSize. cachedFrame keeps the last match for reuse. Once
 * secondary times run backwards, the discontinuity flag stays set: the cache is emptied,
 * attachments stop and secondary errors are no longer rethrown.
 */
package unnamed;

import android.util.LongSparseArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public final class ReverseSampleStream implements SampleStream {
   public final ChunkSampleStream primary;
   public final ChunkSampleStream secondary;
   public final CombineFlowBuilder formatHolder;
   public final BufferFlags inputBuffer;
   public final LongSparseArray cache;
   /**
    * Capacity is the format's maxInputSize plus 2, or 18 when that is -1; for example,
    * maxInputSize 30 keeps at most 32 frames.
    */
   public final int maxCacheSize;
   /**
    * Time of the last secondary sample read; the constant set in the constructor marks that none
    * has been read yet.
    */
   public long lastTimeUs;
   /**
    * Set once the secondary stream returns a buffer with flag 4; the read-ahead is then skipped
    * and only the existing cache is searched.
    */
   public boolean upstreamEnded;
   public boolean discontinuity;
   public byte[] cachedFrame;

   public ReverseSampleStream(ChunkSampleStream primary, ChunkSampleStream secondary, Format format) {
      this.primary = primary;
      this.secondary = secondary;
      this.formatHolder = new CombineFlowBuilder(10, false);
      this.inputBuffer = new BufferFlags(1);
      this.cache = new LongSparseArray<>();
      int cacheSize = format.maxInputSize;
      if (cacheSize != -1) {
         cacheSize += 2;
      } else {
         cacheSize = 18;
      }

      this.maxCacheSize = cacheSize;
      this.lastTimeUs = -9223372036854775807L;
   }

   @Override
   public final boolean isReady() {
      return this.primary.isReady();
   }

   @Override
   public final void maybeThrowError() {
      this.primary.maybeThrowError();
      if (!this.discontinuity) {
         this.secondary.maybeThrowError();
      }

   }

   @Override
   public final int getBufferedCount() {
      return this.primary.getReadFlags();
   }

   @Override
   public final int skipData(long toSkip) {
      return this.primary.skipData(toSkip);
   }

   @Override
   public final int readData(CombineFlowBuilder holder, BufferFlags buffer, int flags) {
      int result = this.primary.readData(holder, buffer, flags);
      // Read-ahead and attachment happen only for a -4 result whose buffer lacks flag 4, when the
      // caller's flags have neither bit 1 nor bit 4 set and no discontinuity has been seen; every
      // other read returns the primary result untouched.
      if (result == -4 && !buffer.hasFlag(4) && (flags & 4) == 0 && (flags & 1) == 0 && !this.discontinuity) {
         long targetTimeUs = buffer.timeUs;
         LongSparseArray cache = this.cache;
         if (!this.upstreamEnded) {
            // Read the secondary stream ahead until it passes the primary sample's time
            while (true) {
               BufferFlags sideBuffer = this.inputBuffer;
               sideBuffer.clear();
               int sideResult = this.secondary.readData(this.formatHolder, sideBuffer, 0);
               // A -3 result ends the read-ahead for now; a -5 result loops to read again without
               // caching anything.
               if (sideResult == -3) {
                  break;
               }

               if (sideResult == -5) {
                  continue;
               }

               if (sideBuffer.hasFlag(4)) {
                  this.upstreamEnded = true;
                  break;
               }

               long sampleTimeUs = sideBuffer.timeUs;
               long lastTimeUs = this.lastTimeUs;
               // A sample earlier than the previous one drops every cached frame and the last
               // match.
               if (lastTimeUs != -9223372036854775807L && sampleTimeUs < lastTimeUs) {
                  this.discontinuity = true;
                  cache.clear();
                  this.cachedFrame = null;
               }

               this.lastTimeUs = sampleTimeUs;
               ByteBuffer data = sideBuffer.data;
               if (!this.discontinuity && data != null) {
                  sideBuffer.flip();
                  Format format = (Format) this.formatHolder.value;
                  int prefixLength;
                  if (format != null) {
                     List initData = format.initData;
                     prefixLength = 0;
                     for (int i = 0; i < initData.size(); i++) {
                        prefixLength += ((byte[]) initData.get(i)).length;
                     }
                  } else {
                     prefixLength = 0;
                  }

                  // Each cached frame is the format's init data followed by the sample bytes
                  byte[] frame = new byte[data.remaining() + prefixLength];
                  int offset;
                  if (format != null) {
                     List initData = format.initData;
                     offset = 0;
                     for (int i = 0; i < initData.size(); i++) {
                        byte[] part = (byte[]) initData.get(i);
                        System.arraycopy(part, 0, frame, offset, part.length);
                        offset += part.length;
                     }
                  } else {
                     offset = 0;
                  }

                  data.get(frame, offset, data.remaining());
                  cache.put(sampleTimeUs, frame);
                  // LongSparseArray keeps its keys sorted, so index 0 is the earliest time and the
                  // oldest frames are evicted first.
                  while (cache.size() > this.maxCacheSize) {
                     cache.removeAt(0);
                  }
               }

               // The first sample past the primary time is still cached, so the next primary
               // sample can match it without another read.
               if (sampleTimeUs > targetTimeUs) {
                  break;
               }
            }
         }

         long bufferTimeUs = buffer.timeUs;
         // For example, keys 0, 33, 66 and 100 with a primary time of 70 select the frame at 66.
         int index = cache.size() - 1;
         byte[] matched;
         // Latest cached frame at or before the primary sample's time
         while (true) {
            if (index < 0) {
               matched = null;
               break;
            }

            if (cache.keyAt(index) <= bufferTimeUs) {
               matched = (byte[]) cache.valueAt(index);
               break;
            }

            index--;
         }

         if (matched != null) {
            this.cachedFrame = matched;
         }

         byte[] cachedFrame = this.cachedFrame;
         if (cachedFrame != null) {
            int length = cachedFrame.length;
            Buffer supplementalData = buffer.supplementalData;
            // An existing buffer with enough capacity is cleared and reused; otherwise a buffer of
            // exactly the frame's length is allocated.
            if (supplementalData != null && supplementalData.capacity() >= length) {
               ((Buffer) buffer.supplementalData).clear();
            } else {
               buffer.supplementalData = ByteBuffer.allocate(length);
            }

            buffer.supplementalData.put(cachedFrame);
            buffer.addFlags(268435456);
            return result;
         }

         return result;
      }

      return result;
   }
}
