package unnamed;

import java.util.Objects;

/**
 * Wraps upstream and clips reads to the startUs and endUs bounds held by source.
 */
public final class ClippingSampleStream implements SampleStream {

  public final SampleStream upstream;
  public final ClippedPeriod source;
  public final boolean forceSyncFlag;

  public boolean endOfStreamSent;

  public ClippingSampleStream(ClippedPeriod source, SampleStream upstream,
          boolean forceSyncFlag) {
    this.source = source;
    this.upstream = upstream;
    this.forceSyncFlag = forceSyncFlag;
  }

  @Override
  public final boolean e() {
    return !source.d() && upstream.e();
  }

  @Override
  public final void f() {
    upstream.f();
  }

  @Override
  public final int g() {
    int flags = upstream.g();
    // Bit 1 is added whenever an end bound is set.
    if (source.c0 != Long.MIN_VALUE) {
      flags |= 1;
    }
    if (forceSyncFlag) {
      // Clears bit 2 and sets bit 4.
      return flags & ~2 | 4;
    }
    return flags;
  }

  @Override
  public final int j(long positionUs) {
    if (source.d()) {
      return -3;
    }
    return upstream.j(positionUs);
  }

  @Override
  public final int k(
          CombineFlowBuilder formatHolder, BufferFlags buffer, int readFlags) {
    ClippedPeriod player = source;
    if (player.d()) {
      return -3;
    }
    // Once end-of-stream has been sent, every later read repeats it without reading upstream.
    if (endOfStreamSent) {
      buffer.flags = 4;
      return -4;
    }
    long previousPositionUs = player.n();
    int result = upstream.k(formatHolder, buffer, readFlags);
    if (player.a0 != -9223372036854775807L && result != -3) {
      player.a0 = -9223372036854775807L;
    }
    if (result == -5) {
      long startUs = player.b0;
      long endUs = player.c0;
      TrackFormat format = Objects.requireNonNull((TrackFormat) formatHolder.value);
      int encoderPadding = format.O;
      int encoderDelay = format.N;
      // Delay is zeroed when start is not 0, and padding is zeroed when an end is set. The format
      // is rebuilt only if either value was nonzero.
      if (encoderDelay != 0 || encoderPadding != 0) {
        if (startUs != 0L) {
          encoderDelay = 0;
        }
        if (endUs != Long.MIN_VALUE) {
          encoderPadding = 0;
        }
        FormatBuilder builder = format.toBuilder();
        builder.M = encoderDelay;
        builder.N = encoderPadding;
        formatHolder.value = new TrackFormat(builder);
      }
      return -5;
    }
    long endUs = player.c0;
    if (endUs != Long.MIN_VALUE) {
      // A sample at or past endUs, or an empty read after a Long.MIN_VALUE position, becomes
      // end-of-stream. The buffer is cleared first.
      if ((result == -4 && buffer.timeUs >= endUs)
          || (result == -3
              && previousPositionUs == Long.MIN_VALUE
              && !buffer.Z)) {
        buffer.clear();
        buffer.flags = 4;
        endOfStreamSent = true;
        return -4;
      }
    }
    return result;
  }

}
