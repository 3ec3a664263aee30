/*
 * Wraps an upstream SampleStream so that reads follow the clip bounds of a ClippedPeriod. While
 * the period has a pending initial discontinuity, nothing is read or skipped. Formats get their
 * encoder delay or padding zeroed at clipped edges, and a buffer at or past endUs becomes one
 * latched end-of-stream. The period's pendingInitialDiscontinuityPositionUs is shared state:
 * readData clears it after the first read that returns any code other than -3.
 */
package unnamed;

import java.util.Objects;

public final class ClippingSampleStream implements SampleStream {

  public final SampleStream upstream;
  public final ClippedPeriod source;
  /**
   * When true, getBufferedCount clears bit 2 and sets bit 4 of the upstream flags.
   */
  public final boolean forceSyncFlag;

  /**
   * Set by readData once the clip end is reached; after that, every read reports an end-of-stream
   * buffer without calling upstream.
   */
  public boolean endOfStreamSent;

  public ClippingSampleStream(ClippedPeriod source, SampleStream upstream,
          boolean forceSyncFlag) {
    this.source = source;
    this.upstream = upstream;
    this.forceSyncFlag = forceSyncFlag;
  }

  @Override
  public final boolean isReady() {
    return !source.isPendingInitialDiscontinuity() && upstream.isReady();
  }

  @Override
  public final void maybeThrowError() {
    upstream.maybeThrowError();
  }

  @Override
  public final int getBufferedCount() {
    int flags = upstream.getBufferedCount();
    // An endUs of Long.MIN_VALUE means there is no end clip; any other value adds bit 1. Example
    // with forceSyncFlag set: upstream 2 gives (2 & ~2) | 4 = 4, and upstream 3 with an end clip
    // gives 5.
    if (source.endUs != Long.MIN_VALUE) {
      flags |= 1;
    }
    if (forceSyncFlag) {
      return flags & ~2 | 4;
    }
    return flags;
  }

  @Override
  public final int skipData(long positionUs) {
    if (source.isPendingInitialDiscontinuity()) {
      return -3;
    }
    return upstream.skipData(positionUs);
  }

  @Override
  public final int readData(
          CombineFlowBuilder formatHolder, BufferFlags buffer, int readFlags) {
    ClippedPeriod player = source;
    if (player.isPendingInitialDiscontinuity()) {
      return -3;
    }
    if (endOfStreamSent) {
      buffer.flags = 4;
      return -4;
    }
    // Captured before the upstream read so that the end test below can tell whether the period had
    // nothing buffered.
    long previousPositionUs = player.getBufferedPositionUs();
    int result = upstream.readData(formatHolder, buffer, readFlags);
    if (player.pendingInitialDiscontinuityPositionUs != -9223372036854775807L && result != -3) {
      player.pendingInitialDiscontinuityPositionUs = -9223372036854775807L;
    }
    if (result == -5) {
      long startUs = player.startUs;
      long endUs = player.endUs;
      TrackFormat format = Objects.requireNonNull((TrackFormat) formatHolder.value);
      int encoderPadding = format.encoderPadding;
      int encoderDelay = format.encoderDelay;
      // Example: delay 1105, padding 300, startUs 5000000 and endUs Long.MIN_VALUE give delay 0
      // and padding 300, since only the start is clipped. A format with both values already 0
      // passes on unchanged.
      if (encoderDelay != 0 || encoderPadding != 0) {
        if (startUs != 0L) {
          encoderDelay = 0;
        }
        if (endUs != Long.MIN_VALUE) {
          encoderPadding = 0;
        }
        FormatBuilder builder = format.toBuilder();
        builder.encoderDelay = encoderDelay;
        builder.encoderPadding = encoderPadding;
        formatHolder.value = new TrackFormat(builder);
      }
      return -5;
    }
    long endUs = player.endUs;
    if (endUs != Long.MIN_VALUE) {
      // The clip ends on either a buffer timed at or after endUs, or a -3 read while the earlier
      // buffered position was Long.MIN_VALUE and no keys are awaited. In both cases the buffer is
      // cleared and replaced by a flags-4 buffer.
      if ((result == -4 && buffer.timeUs >= endUs)
          || (result == -3
              && previousPositionUs == Long.MIN_VALUE
              && !buffer.waitingForKeys)) {
        buffer.clear();
        buffer.flags = 4;
        endOfStreamSent = true;
        return -4;
      }
    }
    return result;
  }

}
