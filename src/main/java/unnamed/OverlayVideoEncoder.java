/*
 * Encodes a video track, and optionally a microphone audio track, into one MediaMuxer output file,
 * starting separate handler threads for video and audio work. Each drain method pulls encoded
 * buffers from its MediaCodec, adds its track to the muxer on the first format change, and hands
 * samples to onEncodedSample, which copies them into a shared pending queue. The muxer starts only
 * once the video track and, when hasAudio is set, the audio track have both been added; queued
 * samples are then written by writePending. Track, queue and start state shared between these
 * paths is guarded by lock. updateSurfaceSize builds the transform that fits a rotated source
 * surface into the output frame.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class OverlayVideoEncoder {

    public final File outputFile;
    public final int width;
    public final int height;
    public final int rotation;

    /**
     * Must be set before a format change arrives; both drain methods return without adding a track
     * while it is null.
     */
    public MediaMuxer muxer;
    public MediaCodec videoCodec;
    public Surface inputSurface;

    /**
     * Muxer track indices, -1 until the matching drain method adds the track; onEncodedSample
     * drops samples whose index is negative.
     */
    public int videoTrack = -1;
    public int audioTrack = -1;
    /**
     * Set under lock by startMuxerIfReady but read without the lock in onEncodedSample and
     * writePending, hence volatile.
     */
    public volatile boolean started;
    /**
     * When false the muxer starts with the video track alone; when true it also waits for
     * audioTrack.
     */
    public boolean hasAudio;

    public final HandlerThread videoThread = new HandlerThread("OverlayEncoder");
    public final Handler videoHandler;

    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Holds only the first exception passed to fail; later ones are discarded.
     */
    public final AtomicReference<Exception> error = new AtomicReference<>(null);
    public ItemSelectionListener listener = new DefaultSelectionListener(24);

    /**
     * Guards track registration, muxer start, the pending queue, pendingBytes and the per-track
     * maps.
     */
    public final Object lock = new Object();
    /**
     * Cap on bytes queued while the muxer has not started or between flushes: 8 MiB, that is
     * 8,388,608 bytes.
     */
    private static final int MAX_PENDING_BYTES = 8 * 1024 * 1024;
    public final HashMap<Integer, Long> sampleCounts = new HashMap<>();
    /**
     * Encoded samples copied out of the codecs, waiting for the muxer to start or for the next
     * flush.
     */
    public final CopyOnWriteArrayList<PendingWrite> pendingSamples = new CopyOnWriteArrayList<>();
    public int pendingBytes;
    /**
     * Last timestamp written per track, used by writePending to drop samples that would go
     * backwards.
     */
    public final HashMap<Integer, Long> lastTimestamps = new HashMap<>();
    /**
     * Presentation time of the first written video sample; -1 means none has been seen yet.
     */
    public long baseTimeUs = -1;

    public final Matrix matrix = new Matrix();
    /**
     * Surface size the matrix was last built for; -1 makes the first updateSurfaceSize call build
     * it.
     */
    public int surfaceWidth = -1;
    public int surfaceHeight = -1;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final OverlayTextRenderer textRenderer;
    public final AtomicInteger nextId = new AtomicInteger(0);

    public final HandlerThread audioThread = new HandlerThread("OverlayAudio");
    public final Handler audioHandler;
    public AudioRecord audioRecord;
    public MediaCodec audioCodec;
    /**
     * Count of 16-bit samples queued to the audio codec, used as the clock for audio timestamps.
     */
    public long audioSamplesWritten;
    /**
     * Upper bound on bytes read from the microphone in one feedAudio call.
     */
    public int audioChunkSize;

    /**
     * Both threads are started here because each Handler needs its thread's Looper, which exists
     * only after start.
     */
    public OverlayVideoEncoder(File outputFile, int width, int height, int rotationDegrees, Typeface typeface) {
        this.outputFile = outputFile;
        this.width = width;
        this.height = height;
        this.rotation = rotationDegrees;
        this.videoThread.start();
        this.videoHandler = new Handler(videoThread.getLooper());
        this.audioThread.start();
        this.audioHandler = new Handler(audioThread.getLooper());
        this.textRenderer = new OverlayTextRenderer(typeface);
    }

    private static final int SAMPLE_RATE = 44_100;
    private static final int AUDIO_TIMEOUT_US = 10_000;
    /**
     * Overall wait for end-of-stream drains: 2 s for audio, after which it fails, and 0.5 s for
     * video, after which it returns quietly.
     */
    private static final long DRAIN_TIMEOUT_NS = 2_000_000_000L;
    private static final long VIDEO_DRAIN_TIMEOUT_NS = 500_000_000L;

    /**
     * Moves one chunk of PCM from the microphone into the audio codec and does nothing until both
     * audioRecord and audioCodec are set. Output is drained before and after, so encoded data
     * moves on every call. If no input buffer frees up within 10 ms, no chunk is read on this
     * call.
     */
    public final void feedAudio() {
        AudioRecord record = audioRecord;
        MediaCodec codec = audioCodec;
        if (record == null || codec == null) return;
        drainAudio(false);
        final int inputIndex = codec.dequeueInputBuffer(AUDIO_TIMEOUT_US);
        if (inputIndex >= 0) {
            final ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
            if (inputBuffer == null) {
                Errors.throwIllegalState("Audio input buffer unavailable");
                return;
            }
            inputBuffer.clear();
            // 16-bit PCM: keep the read size a whole number of samples
            final int requested = Math.min(audioChunkSize, inputBuffer.remaining()) & ~1;
            if (requested <= 0) {
                Errors.throwIllegalState("Audio input buffer too small");
                return;
            }
            final byte[] pcm = new byte[requested];
            final int read = record.read(pcm, 0, requested);
            // The timestamp comes from samples already queued, not the wall clock: after 44,100
            // samples (88,200 bytes) it is 1,000,000 µs.
            final long ptsUs = audioSamplesWritten * 1_000_000L / SAMPLE_RATE;
            if (read > 0 && read % 2 == 0) {
                inputBuffer.put(pcm, 0, read);
                codec.queueInputBuffer(inputIndex, 0, read, ptsUs, 0);
                audioSamplesWritten += (long) (read / 2);
            } else {
                // The dequeued input buffer is handed back empty before the exception, and the
                // sample count is left unchanged.
                codec.queueInputBuffer(inputIndex, 0, 0, ptsUs, 0);
                throw new IllegalStateException(("Microphone read failed (" + read + ")").toString());
            }
        }
        drainAudio(false);
    }

    /**
     * Pulls all ready audio output. With endOfStream false it polls without waiting and returns at
     * the first empty poll; with true it waits 10 ms per poll until the end-of-stream buffer
     * arrives and reports a failure after 2 s.
     */
    public final void drainAudio(boolean endOfStream) {
        MediaCodec codec = audioCodec;
        if (codec == null) return;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final long timeoutUs = endOfStream ? AUDIO_TIMEOUT_US : 0L;
        final long deadlineNs = System.nanoTime() + DRAIN_TIMEOUT_NS;
        while (true) {
            final int outputIndex = codec.dequeueOutputBuffer(info, timeoutUs);
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A second format change ends this drain call instead of adding the track again,
                // since a muxer track is added once.
                if (audioTrack >= 0) return;
                synchronized (lock) {
                    MediaMuxer mediaMuxer = muxer;
                    if (mediaMuxer == null) return;
                    final MediaFormat outputFormat = codec.getOutputFormat();
                    audioTrack = mediaMuxer.addTrack(outputFormat);
                }
                startMuxerIfReady();
                continue;
            }
            if (outputIndex >= 0) {
                final ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                if (outputBuffer == null) return;
                // Codec-config buffers are not written as samples; the muxer takes that data from
                // the format passed to addTrack.
                final boolean codecConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (info.size > 0 && !codecConfig) {
                    // audioTrack may still be -1 here, in which case onEncodedSample drops the
                    // sample.
                    onEncodedSample(audioTrack, outputBuffer, info);
                }
                // Released only after onEncodedSample has copied the bytes, so the codec can reuse
                // the buffer.
                codec.releaseOutputBuffer(outputIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
                continue;
            }
            // Other negative results, such as no buffer being ready, end a normal drain; at end of
            // stream they retry until the deadline.
            if (!endOfStream) return;
            if (System.nanoTime() < deadlineNs) continue;
            Errors.throwIllegalState("Audio encoder did not finish");
            return;
        }
    }

    /**
     * Each stop and release has its own try, so one failure does not skip the rest; nulling the
     * fields makes feedAudio and drainAudio return early afterwards.
     */
    public final void releaseAudio() {
        try {
            AudioRecord record = audioRecord;
            if (record != null) record.stop();
        } catch (Exception ignored) {}
        try {
            AudioRecord current = audioRecord;
            if (current != null) current.release();
        } catch (Exception ignored) {}
        audioRecord = null;
        try {
            MediaCodec codec = audioCodec;
            if (codec != null) codec.stop();
        } catch (Exception ignored) {}
        try {
            MediaCodec current = audioCodec;
            if (current != null) current.release();
        } catch (Exception ignored) {}
        audioCodec = null;
    }

    /**
     * Same loop as drainAudio, but every poll waits 10 ms, so a normal call can block that long
     * when no output is ready, and an end-of-stream drain gives up without error after 0.5 s.
     */
    public final void drainVideo(boolean endOfStream) {
        MediaCodec codec = videoCodec;
        if (codec == null) return;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final long timeoutUs = 10_000L;
        final long deadlineNs = System.nanoTime() + VIDEO_DRAIN_TIMEOUT_NS;
        while (true) {
            final int index = codec.dequeueOutputBuffer(info, timeoutUs);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (videoTrack >= 0) return;
                synchronized (lock) {
                    MediaMuxer mediaMuxer = muxer;
                    if (mediaMuxer == null) return;
                    final MediaFormat outputFormat = codec.getOutputFormat();
                    videoTrack = mediaMuxer.addTrack(outputFormat);
                }
                startMuxerIfReady();
                continue;
            }
            if (index >= 0) {
                final ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                if (outputBuffer == null) return;
                final int track = videoTrack;
                final boolean codecConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (track >= 0 && info.size > 0 && !codecConfig) {
                    // Video timestamps are made relative to the first written frame
                    if (baseTimeUs < 0) {
                        baseTimeUs = info.presentationTimeUs;
                    }
                    // Example: a first frame at 5,000,000 µs becomes 0 and the next at 5,033,333
                    // becomes 33,333. Audio timestamps are not shifted.
                    info.presentationTimeUs -= baseTimeUs;
                    onEncodedSample(track, outputBuffer, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
                continue;
            }
            if (!endOfStream) return;
            if (System.nanoTime() > deadlineNs) return;
        }
    }

    /**
     * Clears running and reports only the first failure to the listener, using a fallback text
     * when the message is null. If compareAndSet loses, an error is already stored, so the second
     * check returns.
     */
    public final void fail(Exception e) {
        running.set(false);
        while (true) {
            if (error.compareAndSet(null, e)) {
                listener.invoke(e.getMessage() != null ? e.getMessage() : "Encoder failed");
                return;
            }
            if (error.get() != null) return;
        }
    }

    // Copies the encoded sample into the pending queue; it is written once the muxer has started.
    public final void onEncodedSample(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (trackIndex < 0 || info.size <= 0) return;
        // A copy is needed because the caller releases the codec buffer right after this returns.
        final byte[] data = new byte[info.size];
        buffer.position(info.offset);
        buffer.get(data, 0, info.size);
        // Resets position and limit of the codec's buffer after the read.
        buffer.clear();
        final MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        // Offset is 0 because the copied bytes start at the beginning of the array.
        copy.set(0, info.size, info.presentationTimeUs, info.flags);
        synchronized (lock) {
            // Crossing the cap means the muxer has not started or flushed in time, for example
            // when one track never reports its format.
            if (pendingBytes + data.length > MAX_PENDING_BYTES) {
                throw new IllegalStateException("Encoder tracks stalled");
            }
            pendingSamples.add(new PendingWrite(trackIndex, data, copy));
            pendingBytes += data.length;
        }
        // Before the muxer starts, samples only wait in the queue; startMuxerIfReady flushes them
        // later.
        if (started) {
            writePending();
        }
    }

    /**
     * Snapshots and empties the queue under lock, orders the snapshot with SwitchingComparator,
     * and writes each sample to its track, counting writes per track in sampleCounts. Does nothing
     * before the muxer starts.
     */
    public final void writePending() {
        final MediaMuxer mediaMuxer = muxer;
        if (mediaMuxer == null || !started) return;
        synchronized (lock) {
            final List<PendingWrite> buffered = CollectionUtils2.sortedWith(CollectionUtils2.toList(pendingSamples), new SwitchingComparator(18));
            pendingSamples.clear();
            pendingBytes = 0;
            for (PendingWrite pending : buffered) {
                final Long last = lastTimestamps.get(pending.trackIndex);
                // -1 for a track with no writes yet lets its first sample through; a sample whose
                // timestamp equals the last one is still written.
                final long lastUs = last != null ? last : -1L;
                // Samples older than the last one written to their track are dropped
                if (pending.bufferInfo.presentationTimeUs < lastUs) continue;
                final ByteBuffer byteBuffer = ByteBuffer.wrap(pending.data);
                final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                bufferInfo.set(0, pending.data.length, pending.bufferInfo.presentationTimeUs, pending.bufferInfo.flags);
                mediaMuxer.writeSampleData(pending.trackIndex, byteBuffer, bufferInfo);
                lastTimestamps.put(pending.trackIndex, pending.bufferInfo.presentationTimeUs);
                final Long currentCount = sampleCounts.get(pending.trackIndex);
                sampleCounts.put(pending.trackIndex, (currentCount != null ? currentCount : 0L) + 1L);
            }
        }
    }

    /**
     * Ends frame input on the video thread before the stop task (DispatchTask 20) runs there: a
     * DrawTask still queued draws nothing. The codec's own end-of-stream signal is sent once, by
     * that stop task, since a second signal on the same codec fails.
     */
    public final void signalEndOfInputStream() {
        running.set(false);
    }

    /**
     * Frames are drawn through the input surface's Canvas, so no EGL context or texture is held;
     * the cached surface size is dropped so that no later frame reuses the old transform.
     */
    public final void releaseGlResources() {
        surfaceWidth = -1;
        surfaceHeight = -1;
    }

    /**
     * MediaMuxer needs every track added before start, so this waits for video and, if hasAudio is
     * set, audio. It is called after each addTrack and returns at once after the muxer has
     * started.
     */
    public final void startMuxerIfReady() {
        synchronized (lock) {
            if (started) return;
            boolean hasVideo = videoTrack >= 0;
            boolean hasAudioTrack = !hasAudio || audioTrack >= 0;
            if (!hasVideo || !hasAudioTrack) return;
            MediaMuxer mediaMuxer = muxer;
            if (mediaMuxer == null) return;
            mediaMuxer.start();
            started = true;
        }
        // Flushes samples queued while the last track was still missing.
        writePending();
    }

    /**
     * Builds a matrix that rotates surface content by rotation about its centre, moves its
     * bounding box to the origin, scales it uniformly to fit inside the output size and centres
     * it. It is rebuilt only when the surface size changes.
     */
    public final void updateSurfaceSize(int width, int height) {
        if (width == surfaceWidth && height == surfaceHeight) return;
        surfaceWidth = width;
        surfaceHeight = height;
        // 90, 270 and also -90 swap the source dimensions.
        final boolean rotated = (rotation % 180) != 0;
        final float sourceWidth = rotated ? height : width;
        final float sourceHeight = rotated ? width : height;
        // Example: a 1080x1080 surface at rotation 0 drawn into 1280x720 gives scale min(1.185,
        // 0.667) = 0.667, a 720x720 image that the last translate shifts 280 to the right.
        final float scale = Math.min(this.width / sourceWidth, this.height / sourceHeight);
        matrix.setRotate(rotation, width / 2f, height / 2f);
        // After a 90-degree turn about the centre, the box is sourceWidth by sourceHeight around
        // the same centre; this shift puts its top-left corner at 0,0.
        matrix.postTranslate((sourceWidth - width) / 2f, (sourceHeight - height) / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate((this.width - sourceWidth * scale) / 2f, (this.height - sourceHeight * scale) / 2f);
    }
}
