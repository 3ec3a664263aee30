/*
 * Seek map for a stream split into equal segments of params.syncPos bytes, starting at
 * startPosition. Times map to segment indexes through params.readStart and timescale. Each seek
 * point pairs a segment's time with its byte offset, and the duration is the time of segmentCount.
 */
package unnamed;

import java.math.RoundingMode;

public final class SeekMap implements TimedSource {
   public final long durationUs;
   public final FrameParser params;
   public final long segmentCount;
   public final long startPosition;
   public final int timescale;

   public SeekMap(FrameParser params, int timescale, long startPosition, long endPosition) {
      this.params = params;
      this.timescale = timescale;
      this.startPosition = startPosition;
      this.segmentCount = (endPosition - startPosition) / params.syncPos;
      this.durationUs = this.timeUsToPosition(this.segmentCount);
   }

   /**
    * Despite its name, callers pass a segment index and use the result as a time in microseconds.
    */
   public final long timeUsToPosition(long timeUs) {
      return MathUtils.scaleDown(timeUs * (long)this.timescale, 1000000L, this.params.readStart, RoundingMode.DOWN);
   }

   @Override
   public final ValuePair sliceAt(long timeUs) {
      // The segment index is readStart*timeUs/(timescale*1000000), clamped to the last segment.
      // For example, readStart 8000, timescale 160 and timeUs 30000 give 240000000/160000000 = 1.
      long requestedSegment = MathUtils.clamp(this.params.readStart * timeUs / ((long)this.timescale * 1000000L), 0L, this.segmentCount - 1L);
      long requestedSegmentUs = this.timeUsToPosition(requestedSegment);
      ConstantSeekPoint requestedSeekPoint = new ConstantSeekPoint(requestedSegmentUs, this.startPosition + (long)this.params.syncPos * requestedSegment);
      // When the request falls after the segment's start and that segment is not the last one, the
      // next segment becomes the second point of the pair.
      if (requestedSegmentUs < timeUs && requestedSegment != this.segmentCount - 1L) {
         long nextSegment = requestedSegment + 1L;
         long nextSegmentUs = this.timeUsToPosition(nextSegment);
         ConstantSeekPoint nextSeekPoint = new ConstantSeekPoint(nextSegmentUs, this.startPosition + (long)this.params.syncPos * nextSegment);
         return new ValuePair(requestedSeekPoint, nextSeekPoint);
      } else {
         return new ValuePair(requestedSeekPoint, requestedSeekPoint);
      }
   }

   @Override
   public final boolean isReady() {
      return true;
   }

   @Override
   public final long nextTick() {
      return this.durationUs;
   }
}
