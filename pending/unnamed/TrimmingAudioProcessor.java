/*
 * Leading bytes are skipped and counted into trimmedFrameCount, while the newest bytes stay in
 * trimBuffer, which holds trailingFrames worth of bytes. configureInternal only sets
 * pendingConfigure. The next onFlush then sizes trimBuffer and leadingBytesToSkip, so a flush must
 * follow configuration before input is queued. queueInput outputs only the bytes that no longer
 * fit in the held window, and getOutput drains what is still held once the base processor has
 * ended.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Audio processor that drops a set number of frames from the start and from the end of the stream.
 */
public final class TrimmingAudioProcessor extends BaseAudioProcessor {

  public byte[] trimBuffer;

  public int leadingFrames;
  public int trailingFrames;

  @Override
  public final boolean isEnded() {
    // The processor counts as ended only after the held bytes have been drained too.
    return super.isEnded() && pendingBytes == 0;
  }

  @Override
  public final ByteBuffer getOutput() {
    // After the base processor ends, the held bytes are copied out once and pendingBytes drops to
    // 0.
    if (super.isEnded() && pendingBytes > 0) {
      allocateBuffer(pendingBytes).put(trimBuffer, /* offset= */ 0, pendingBytes).flip();
      pendingBytes = 0;
    }
    return super.getOutput();
  }

  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    int remaining = limit - position;
    if (remaining == 0) {
      return;
    }
    // Skip whatever is still left to trim from the start of the stream.
    int bytesToSkip = Math.min(remaining, leadingBytesToSkip);
    // For example, skipping 1000 bytes at 4 bytes per frame adds 250 frames.
    trimmedFrameCount += bytesToSkip / inputAudioFormat.bytesPerFrame;
    leadingBytesToSkip -= bytesToSkip;
    inputBuffer.position(position + bytesToSkip);
    // While leading bytes are still owed, nothing from this buffer is output.
    if (leadingBytesToSkip > 0) {
      return;
    }

    remaining -= bytesToSkip;

    // Hold back the last bytes in the trim buffer and output what no longer fits in it.
    int trimBytes = pendingBytes + remaining - trimBuffer.length;
    // For example, with a 400-byte trim buffer holding 400 bytes and 1000 new bytes, trimBytes is
    // 1000. That is 400 from the buffer then 600 from the input, and the last 400 input bytes
    // become the new held bytes.
    ByteBuffer output = allocateBuffer(trimBytes);
    int trimStart = AudioTag.constrainValue(trimBytes, 0, pendingBytes);
    output.put(trimBuffer, 0, trimStart);
    int pendingByteBufferTrim = AudioTag.constrainValue(trimBytes - trimStart, 0, remaining);
    // The input limit is narrowed so put copies only the chosen bytes, then restored so the rest
    // can be read into trimBuffer.
    inputBuffer.limit(inputBuffer.position() + pendingByteBufferTrim);
    output.put(inputBuffer);
    inputBuffer.limit(limit);

    int remainingBytesToOutput = remaining - pendingByteBufferTrim;
    pendingBytes -= trimStart;
    // The bytes still held are moved to the front of trimBuffer before the new tail is appended.
    System.arraycopy(trimBuffer, trimStart, trimBuffer, 0, pendingBytes);
    inputBuffer.get(trimBuffer, pendingBytes, remainingBytesToOutput);
    pendingBytes += remainingBytesToOutput;
    output.flip();
  }

  @Override
  public final long adjustTimeUs(long timeUs) {
    // Both the leading and trailing trimmed durations are subtracted, and the result is clamped at
    // 0.
    long baseTimeUs = timeUs - AudioTag.framesToDurationUs(inputAudioFormat.sampleRate, trailingFrames + leadingFrames);
    return Math.max(0L, baseTimeUs);
  }

  @Override
  public final AudioFormat configureInternal(AudioFormat inputAudioFormat) throws AudioProcessingException {
    if (!AudioTag.isLinearPcm(inputAudioFormat.encoding)) {
      throw new AudioProcessingException(inputAudioFormat);
    }
    pendingConfigure = true;
    // Returns NOT_SET when there is nothing to trim at either end; non-PCM input throws instead.
    return (leadingFrames != 0 || trailingFrames != 0) ? inputAudioFormat : AudioFormat.NOT_SET;
  }

  public boolean pendingConfigure;

  public int leadingBytesToSkip;
  public int pendingBytes;

  public long trimmedFrameCount;

  @Override
  public final void onFlush() {
    if (pendingConfigure) {
      pendingConfigure = false;
      // For example, 100 trailing frames at 4 bytes per frame give a 400-byte buffer.
      trimBuffer = new byte[trailingFrames * inputAudioFormat.bytesPerFrame];
      leadingBytesToSkip = leadingFrames * inputAudioFormat.bytesPerFrame;
    }
    // Every flush discards the held bytes, whether or not it also resizes the buffer.
    pendingBytes = 0;
  }

  @Override
  public final void onQueueEndOfStream() {
    if (pendingConfigure) {
      if (pendingBytes > 0) {
        // Held bytes dropped here are counted as trimmed frames.
        trimmedFrameCount += pendingBytes / inputAudioFormat.bytesPerFrame;
      }
      pendingBytes = 0;
    }
  }

  @Override
  public final void onReset() {
    trimBuffer = AudioTag.EMPTY_BYTE_ARRAY;
  }
}
