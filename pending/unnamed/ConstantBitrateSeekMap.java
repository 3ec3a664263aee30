/*
 * Maps a playback time to an estimated byte offset in an Ogg stream by straight-line interpolation
 * between the seeker's start and end positions, and reports the stream's duration; both methods
 * read the sample rate, positions and granule total from the one OggPageSeeker held in source.
 */
package unnamed;

import java.math.BigInteger;

public final class ConstantBitrateSeekMap implements TimedSource {
   public final OggPageSeeker source;

   public ConstantBitrateSeekMap(OggPageSeeker source) {
      this.source = source;
   }

   @Override
   public final boolean isReady() {
      return true;
   }

   @Override
   public final ValuePair sliceAt(long timeUs) {
      OggPageSeeker seeker = this.source;
      // Microseconds to granules, e.g. 48000 Hz at 2,000,000 µs gives 96000.
      long granule = seeker.dataSource.sampleRate * timeUs / 1000000L;
      long start = seeker.startPosition;
      long end = seeker.endPosition;
      // Linear position estimate, stepped back by 30000 and kept inside the stream.
      long position = MathUtils.constrain(BigInteger.valueOf(granule)
         .multiply(BigInteger.valueOf(end - start))
         .divide(BigInteger.valueOf(seeker.totalGranules))
         .longValue() + start - 30000L, seeker.startPosition, end - 1L);
      ConstantSeekPoint point = new ConstantSeekPoint(timeUs, position);
      return new ValuePair(point, point);
   }

   @Override
   public final long nextTick() {
      OggPageSeeker seeker = this.source;
      AudioPayloadReader reader = seeker.dataSource;
      // Duration in microseconds, e.g. 480000 granules at 48000 Hz give 10,000,000.
      return seeker.totalGranules * 1000000L / reader.sampleRate;
   }
}
