/*
 * Holds an immutable copy of a DecoderState's fields and can turn back into one. The constructor
 * reads each builder field into a final field, and toBuilder writes every one of them into a fresh
 * DecoderState, so a round trip yields the same values. The array and buffer fields are passed by
 * reference both ways, so later changes to an array's elements show through both objects.
 */
package unnamed;

public final class EngineConfig {
  public final int minRpm;
  public final int maxRpm;
  public final long startMillis;
  public final long stopMillis;
  public final long pollMillis;
  public final long timeoutMillis;
  public final Format units;
  public final int retryCount;
  public final SampleEntry[] pids;
  public final int bufferSize;
  public final DataBuffer onConnected;
  public final DataBuffer onError;
  public final boolean verbose;
  public final int priority;

  public EngineConfig(DecoderState builder) {
    this.minRpm = builder.width;
    this.maxRpm = builder.height;
    this.startMillis = builder.startTimeUs;
    this.stopMillis = builder.endTimeUs;
    this.pollMillis = builder.durationUs;
    this.timeoutMillis = builder.positionUs;
    Format builderUnits = builder.format;
    // Format is the one field checked here; a null format makes construction fail with
    // NullPointerException, so no EngineConfig exists without units.
    if (builderUnits == null) {
      throw new NullPointerException("Required value was null.");
    }
    this.units = builderUnits;
    this.retryCount = builder.frameCount;
    this.pids = builder.chunks;
    this.bufferSize = builder.chunkIndex;
    this.onConnected = builder.inputBuffer;
    this.onError = builder.outputBuffer;
    this.verbose = builder.endOfStream;
    this.priority = builder.flags;
  }

  /**
   * Returns a new builder on each call, so reassigning its fields leaves this config untouched;
   * pass it back to the constructor to derive a modified copy.
   */
  public final DecoderState toBuilder() {
    DecoderState builder = new DecoderState();
    builder.width = this.minRpm;
    builder.height = this.maxRpm;
    builder.startTimeUs = this.startMillis;
    builder.endTimeUs = this.stopMillis;
    builder.durationUs = this.pollMillis;
    builder.positionUs = this.timeoutMillis;
    builder.format = this.units;
    builder.frameCount = this.retryCount;
    builder.chunks = this.pids;
    builder.chunkIndex = this.bufferSize;
    builder.inputBuffer = this.onConnected;
    builder.outputBuffer = this.onError;
    builder.endOfStream = this.verbose;
    builder.flags = this.priority;
    return builder;
  }
}
