/*
 * Wraps one AudioTrack for writing audio and for reporting a smoothed playback position. write
 * pushes bytes to the track without blocking and counts what was accepted. It also watches the
 * underrun count on the creating thread and turns negative return codes into AudioWriteException.
 * getCurrentPositionUs combines that written count with AudioTrackPositionTracker state: a ring of
 * head-position offsets, an optional output-latency query, and a timestamp poller whose state
 * machine decides whether AudioTrack timestamps or the head position drive the result. The result
 * is capped at the duration written so far and, while playing, kept near a projection from the
 * previous call.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.concurrent.ScheduledExecutorService;

public final class AudioTrackOutput {
    public static ScheduledExecutorService executor;
    public static int instanceCount;
    public static final Object lock = new Object();
    public final AudioTrack audioTrack;
    public final ThreadBoundDispatcher threadHolder;
    public final AudioOutputConfig audioFormat;
    public final float playbackRate;
    public final ContractResult errorCallback;
    public final boolean isEncoded;
    /**
     * Bytes per PCM frame, which is the bit count of the channel mask times bytes per sample, or
     * -1 when the encoding is not linear PCM.
     */
    public final int frameBytes;
    public final AudioTrackPositionTracker positionTracker;
    public CameraUseCaseAdapterProvider routingMonitor;
    public final EcuProfileStore offloadCallback;
    /**
     * Frames per non-PCM buffer, taken from the first such buffer written and reused after that.
     */
    public int frameSize;
    /**
     * Underrun count seen at the previous write on the owning thread; a rise above it triggers a
     * dispatch.
     */
    public int lastUnderrunCount;
    /**
     * Presentation time of the last tunneled write, reused when a later write passes
     * Long.MIN_VALUE.
     */
    public long lastWriteTimeUs;
    /**
     * Frames submitted for non-PCM output, counted only for buffers written in full.
     */
    public long submittedFrames;
    /**
     * Bytes the track accepted for linear PCM output, summed from AudioTrack.write return values.
     */
    public long encodedFrames;
    public boolean ready;
    public AudioTrackOutput(
            AudioTrack audioTrack,
            AudioOutputConfig audioFormat,
            ContractResult errorCallback,
            float playbackRate,
            HandlerFactory clock
    ) {
        this.audioTrack = audioTrack;
        this.audioFormat = audioFormat;
        this.playbackRate = playbackRate;
        this.errorCallback = errorCallback;
        // Records the constructing thread; write checks underruns only when it is called from this
        // thread.
        this.threadHolder = new ThreadBoundDispatcher(Thread.currentThread());
        int encoding = audioFormat.encoding;
        boolean linearPcm = MathUtils.isLinearPcm(encoding);
        // isEncoded is true for linear PCM, and write and getFrameCount branch on it that way.
        this.isEncoded = linearPcm;
        int channelCount;
        if (linearPcm) {
            channelCount = Integer.bitCount(audioFormat.channelMask);
            // If the mask has two bits set and bytesPerSample returns 2, each frame is 4 bytes.
            this.frameBytes = channelCount * MathUtils.bytesPerSample(encoding);
        } else {
            this.frameBytes = -1;
        }

        // The tracker gets the same track, encoding, frame size and buffer size, so its position
        // math uses the same units that write counts in.
        this.positionTracker = new AudioTrackPositionTracker(new MultiAdapter(9, this), clock, audioTrack, audioFormat.encoding, this.frameBytes, audioFormat.bufferSize);
        EcuProfileStore offloadStore = null;
        CameraUseCaseAdapterProvider monitor;
        // The routing listener is registered only when an error callback exists; the monitor keeps
        // the track, the callback and the handler the listener runs on.
        if (errorCallback != null) {
            monitor = new CameraUseCaseAdapterProvider();
            monitor.audioTrack = audioTrack;
            monitor.callback = errorCallback;
            Handler handler = MathUtils.createHandler(null);
            monitor.handler = handler;
            RoutingChangeListener listener = new RoutingChangeListener(monitor);
            monitor.routingListener = listener;
            audioTrack.addOnRoutingChangedListener(listener, handler);
            this.routingMonitor = monitor;
        }

        // The offload store is created only for offloaded playback, so offloadCallback stays null
        // otherwise.
        if (this.isOffloadedPlayback()) {
            offloadStore = new EcuProfileStore(this);
        }

        this.offloadCallback = offloadStore;
    }

    /**
     * Returns the playback position in microseconds, never more than the duration of the frames
     * written so far. While the track plays, it first refreshes the tracker and the poller, then
     * picks the timestamp or head-position estimate and smooths it.
     */
    public final long getCurrentPositionUs() {
        long frameCount = this.getFrameCount();
        AudioTrackPositionTracker tracker = this.positionTracker;
        HandlerFactory clock = tracker.clock;
        int sampleRate = tracker.sampleRate;
        AudioTrackTimestamps poller = tracker.timestampPoller;
        AudioTrack track = tracker.audioTrack;
        update: {
            // 3 is AudioTrack.PLAYSTATE_PLAYING; when the track is not playing, no sampling,
            // latency query or timestamp polling happens, and the estimate below uses existing
            // state.
            if (track.getPlayState() == 3) {
                long[] offsets = tracker.latencySamples;
                clock.getClass();
                long nowUs = System.nanoTime() / 1000L;
                // sample the playback head position at most every 30 ms
                if (nowUs - tracker.lastPollTimeMs >= 30000L) {
                    // Converts the tracker's frame count to microseconds; a zero result skips all
                    // updating for this call, timestamp polling included.
                    long headPositionUs = MathUtils.framesToUs(sampleRate, tracker.systemTimeUs());
                    if (headPositionUs == 0L) {
                        break update;
                    }
                    int index = tracker.sampleCount;
                    float rate = tracker.playbackSpeed;
                    // Each slot holds the head position, divided by the playback speed when that
                    // is not 1, minus the current time, so averaging the slots gives a steadier
                    // offset than one sample would.
                    offsets[index] = (rate != 1.0F ? Math.round((double) headPositionUs / rate) : headPositionUs) - nowUs;
                    // sampleCount is the next ring slot, cycling through 0 to 9, while state
                    // counts filled slots up to 10.
                    tracker.sampleCount = (tracker.sampleCount + 1) % 10;
                    int filled = tracker.state;
                    if (filled < 10) {
                        filled++;
                        tracker.state = filled;
                    }

                    tracker.lastPollTimeMs = nowUs;
                    tracker.positionBase = 0L;

                    // positionBase is the mean of the filled offsets, divided term by term so each
                    // term truncates: offsets 1000 and 1003 with two slots give 500 + 501 = 1001.
                    for (int k = 0; k < tracker.state; ++k) {
                        tracker.positionBase = offsets[k] / tracker.state + tracker.positionBase;
                    }
                }

                long previousLatencyUs = tracker.outputLatencyUs;
                if (tracker.isPcmEncoding) {
                    Method latencyMethod = tracker.getLatencyMethod;
                    // The latency query runs at most every 500 ms; offsetUs holds the time of the
                    // last attempt and is set even when the attempt fails.
                    if (latencyMethod != null && nowUs - tracker.offsetUs >= 500000L) {
                        try {
                            Integer latencyMs = (Integer) latencyMethod.invoke(track, (Object[]) null);
                            String deviceInfo = MathUtils.DEVICE_INFO;
                            // Latency reported in milliseconds is converted to microseconds,
                            // reduced by the buffer duration and floored at zero: 50 ms with a
                            // 40,000 us buffer gives 10,000 us.
                            long latencyUs = Math.max(latencyMs.intValue() * 1000L - tracker.bufferDurationUs, 0L);
                            tracker.outputLatencyUs = latencyUs;
                            if (latencyUs > 10000000L) {
                                AppGlobals.logWarning("Ignoring impossibly large audio latency: " + latencyUs);
                                tracker.outputLatencyUs = 0L;
                            }
                        } catch (Exception e) {
                            // A failing reflective call drops the method, so latency is never
                            // queried again for this tracker and outputLatencyUs keeps its last
                            // value.
                            tracker.getLatencyMethod = null;
                        }

                        tracker.offsetUs = nowUs;
                    }
                }

                boolean latencyChanged = previousLatencyUs != tracker.outputLatencyUs;
                float speed = tracker.playbackSpeed;
                long estimatedPositionUs = tracker.getPositionUsAt(nowUs);
                TimestampReader reader = poller.reader;
                int pollerRate = poller.sampleRate;
                // The timestamp is re-read when the check interval has passed or when the latency
                // has just changed.
                if (latencyChanged || nowUs - poller.lastCheckUs >= poller.checkIntervalUs) {
                    poller.lastCheckUs = nowUs;
                    AudioTimestamp audioTimestamp = reader.audioTimestamp;
                    boolean updated = reader.audioTrack.getTimestamp(audioTimestamp);
                    if (updated) {
                        long framePosition = audioTimestamp.framePosition;
                        long lastRawPosition = reader.rawFramePosition;
                        // the 32-bit frame position went backwards: either a rewind or a wrap-around
                        if (lastRawPosition > framePosition) {
                            if (reader.pendingRewind) {
                                reader.accumulatedOffset += lastRawPosition;
                                reader.pendingRewind = false;
                            } else {
                                reader.wrapCount += 1L;
                            }
                        }
                        reader.rawFramePosition = framePosition;
                        // The extended position adds earlier rewinds plus 2^32 frames per wrap: a
                        // raw position of 100 after one wrap, with no offset, gives 4,294,967,396.
                        reader.extendedFramePosition = framePosition + reader.accumulatedOffset + (reader.wrapCount << 32);
                    }

                    if (updated) {
                        MultiAdapter listener = poller.listener;
                        long timestampUs = audioTimestamp.nanoTime / 1000L;
                        long expectedPositionUs = MathUtils.scaleDuration(nowUs - timestampUs, speed)
                                + MathUtils.framesToUs(pollerRate, reader.extendedFramePosition);
                        // A fresh timestamp is rejected, which moves the poller to state 4, when
                        // its time is more than 5 s from now or its projected position is more
                        // than 5 s from the tracker's estimate. One that passes both checks
                        // returns a rejecting poller to state 0.
                        if (Math.abs(timestampUs - nowUs) > 5000000L) {
                            long position = reader.extendedFramePosition;
                            listener.getClass();
                            String message = "Spurious audio timestamp (system clock mismatch): " + position + ", " + timestampUs + ", " + nowUs
                                    + ", " + estimatedPositionUs + ", " + ((AudioTrackOutput) listener.target).getFrameCount();
                            HashSet registered = ModuleRegistry.registered;
                            AppGlobals.logWarning(message);
                            poller.setState(4);
                        } else if (Math.abs(expectedPositionUs - estimatedPositionUs) > 5000000L) {
                            long position = reader.extendedFramePosition;
                            listener.getClass();
                            String message = "Spurious audio timestamp (frame position mismatch): " + position + ", " + timestampUs + ", "
                                    + nowUs + ", " + estimatedPositionUs + ", " + ((AudioTrackOutput) listener.target).getFrameCount();
                            HashSet registered = ModuleRegistry.registered;
                            AppGlobals.logWarning(message);
                            poller.setState(4);
                        } else if (poller.state == 4) {
                            poller.setState(0);
                        }
                    }

                    // Poller states: 0 waits for a first timestamp, 1 checks that timestamps
                    // advance consistently, 2 uses them, 3 has none available, and 4 has rejected
                    // them. Only state 2 lets the timestamp drive the returned position.
                    int pollerState = poller.state;
                    if (pollerState == 0) {
                        if (updated) {
                            long nanoTime = audioTimestamp.nanoTime;
                            // Only a timestamp taken at or after stateStartUs starts state 1; with
                            // no timestamp for over 500 ms, the poller moves to state 3.
                            if (nanoTime / 1000L >= poller.stateStartUs) {
                                poller.initialFramePosition = reader.extendedFramePosition;
                                poller.initialTimeUs = nanoTime / 1000L;
                                poller.setState(1);
                            }
                        } else if (nowUs - poller.stateStartUs > 500000L) {
                            poller.setState(3);
                        }
                    } else if (pollerState == 1) {
                        if (updated) {
                            long position = reader.extendedFramePosition;
                            long initialPosition = poller.initialFramePosition;
                            // The frame position must have advanced, and the earlier reference
                            // projected to now must agree within 1 ms with the newest timestamp
                            // projected to now, before the poller trusts timestamps.
                            if (position > initialPosition) {
                                long projectedUs = MathUtils.scaleDuration(nowUs - poller.initialTimeUs, speed)
                                        + MathUtils.framesToUs(pollerRate, initialPosition);
                                long currentUs = MathUtils.scaleDuration(nowUs - reader.audioTimestamp.nanoTime / 1000L, speed)
                                        + MathUtils.framesToUs(pollerRate, reader.extendedFramePosition);
                                if (Math.abs(currentUs - projectedUs) < 1000L) {
                                    poller.setState(2);
                                    break update;
                                }
                            }
                            // After 2 s without agreement, timestamps are treated as unavailable;
                            // until then, the newest timestamp becomes the reference for the next
                            // check.
                            if (nowUs - poller.stateStartUs > 2000000L) {
                                poller.setState(3);
                            } else {
                                poller.initialFramePosition = reader.extendedFramePosition;
                                poller.initialTimeUs = audioTimestamp.nanoTime / 1000L;
                            }
                        } else {
                            poller.setState(0);
                        }
                    } else if (pollerState == 2) {
                        if (!updated) {
                            poller.setState(0);
                        }
                    } else if (pollerState == 3) {
                        if (updated) {
                            poller.setState(0);
                        }
                    } else if (pollerState != 4) {
                        Failures.unreachable();
                        return 0L;
                    }
                }
            }
        }

        clock.getClass();
        long nowUs = System.nanoTime() / 1000L;
        boolean useTimestamp = poller.state == 2;
        long positionUs;
        // In state 2, the position is the timestamp's frame position in microseconds plus the time
        // since that timestamp, scaled by speed; otherwise the tracker estimates it for the
        // freshly read time.
        if (useTimestamp) {
            float speed = tracker.playbackSpeed;
            TimestampReader reader = poller.reader;
            long timestampUs = reader.audioTimestamp.nanoTime / 1000L;
            positionUs = MathUtils.scaleDuration(nowUs - timestampUs, speed) + MathUtils.framesToUs(poller.sampleRate, reader.extendedFramePosition);
        } else {
            positionUs = tracker.getPositionUsAt(nowUs);
        }

        // Once the estimate reaches the duration of all written frames, the tracker is marked
        // ended, the poller is reset and the written duration is returned, so the result never
        // runs past the data written.
        long writtenUs = MathUtils.framesToUs(sampleRate, frameCount);
        if (positionUs >= writtenUs) {
            tracker.markEnded();
            poller.setState(0);
        } else {
            int playState = track.getPlayState();
            if (playState == 3) {
                // The head-position estimate is reported to the tracker only when the poller is in
                // state 3 or 4, not while it is still in states 0 or 1.
                if (!useTimestamp) {
                    int pollerState = poller.state;
                    if (pollerState != 0 && pollerState != 1) {
                        tracker.notifyPosition(positionUs);
                    }
                } else {
                    tracker.notifyPosition(positionUs);
                }

                long lastTimeUs = tracker.previousPositionUs;
                // -9223372036854775807L marks that no earlier call has stored a time;
                // previousPositionUs holds the time of the last call, and startTimeUs holds the
                // position that call returned.
                if (lastTimeUs != -9223372036854775807L) {
                    // Clamping applies only when the raw position differs from the last one
                    // returned and lies within 1 s of the projection, so larger jumps pass
                    // through. E.g. startTimeUs 1,000,000 and elapsedUs 20,000 give a projection
                    // of 1,020,000 and a tolerance of 2,000, so the bounds are 1,018,000 and
                    // 1,022,000.
                    long delta = positionUs - tracker.startTimeUs;
                    long elapsedUs = MathUtils.scaleDuration(nowUs - lastTimeUs, tracker.playbackSpeed);
                    long projectedUs = tracker.startTimeUs + elapsedUs;
                    long drift = Math.abs(projectedUs - positionUs);
                    // keep the reported position within 10% of the elapsed time of the projection
                    if (delta != 0L && drift < 1000000L) {
                        long tolerance = elapsedUs * 10L / 100L;
                        positionUs = MathUtils.clamp(positionUs, projectedUs - tolerance, projectedUs + tolerance);
                    }
                }

                tracker.previousPositionUs = nowUs;
                tracker.startTimeUs = positionUs;
            } else if (playState == 1) {
                tracker.notifyPosition(positionUs);
            }

            writtenUs = positionUs;
        }
        return writtenUs;
    }

    /**
     * Frames written so far. For linear PCM, the byte count is rounded up to whole frames: 4,099
     * bytes at 4 bytes per frame give (4,099 + 3) / 4 = 1,025.
     */
    public final long getFrameCount() {
        long frameBytes;
        if (this.isEncoded) {
            long written = this.encodedFrames;
            frameBytes = this.frameBytes;
            String deviceInfo = MathUtils.DEVICE_INFO;
            return (written + frameBytes - 1L) / frameBytes;
        } else {
            return this.submittedFrames;
        }
    }

    /**
     * AudioTrack.isOffloadedPlayback exists from API 29, and the && keeps older devices from
     * calling it.
     */
    public final boolean isOffloadedPlayback() {
        boolean offloaded;
        if (Build.VERSION.SDK_INT >= 29 && this.audioTrack.isOffloadedPlayback()) {
            offloaded = true;
        } else {
            offloaded = false;
        }

        return offloaded;
    }

    /**
     * Writes the buffer's remaining bytes without blocking and returns true only when all of them
     * were accepted. On a partial write it returns false, and the track has advanced the buffer
     * past only the bytes it took. count is multiplied by frameSize for non-PCM output.
     */
    public final boolean write(ByteBuffer buffer, int count, long presentationTimeUs) {
        try {
            AudioOutputConfig format = this.audioFormat;
            boolean encoded = this.isEncoded;
            // frameSize is derived from the first non-PCM buffer only; later buffers reuse it.
            if (!encoded && this.frameSize == 0) {
                this.frameSize = PeriodicTask.framesPerEncodedSample(format.encoding, buffer);
            }

            ThreadBoundDispatcher dispatcher = this.threadHolder;
            dispatcher.getClass();
            Thread current = Thread.currentThread();
            Thread owner = dispatcher.thread;
            AudioTrack track = this.audioTrack;
            boolean result = false;
            // An increase in the track's underrun count since the last check on the owning thread
            // dispatches a CodeSwitcher(8) task through the dispatcher.
            if (current == owner) {
                this.getFrameCount();
                int underrunCount = track.getUnderrunCount();
                boolean underrun;
                if (underrunCount > this.lastUnderrunCount) {
                    underrun = true;
                } else {
                    underrun = false;
                }

                this.lastUnderrunCount = underrunCount;
                if (underrun) {
                    dispatcher.dispatch(-1, new CodeSwitcher(8));
                }
            }

            // Captured before writing, since the write advances the buffer and the comparison
            // below needs the starting size.
            int remaining = buffer.remaining();
            int written;
            if (format.tunneling) {
                // Long.MIN_VALUE means no timestamp was given, so the last tunneled timestamp is
                // reused; the track takes it in nanoseconds.
                if (presentationTimeUs == Long.MIN_VALUE) {
                    presentationTimeUs = this.lastWriteTimeUs;
                } else {
                    this.lastWriteTimeUs = presentationTimeUs;
                }
                written = track.write(buffer, buffer.remaining(), 1, 1000L * presentationTimeUs);
            } else {
                // Mode 1 is AudioTrack.WRITE_NON_BLOCKING, so the call returns with however many
                // bytes fit.
                written = track.write(buffer, buffer.remaining(), 1);
            }

            // Any negative code throws AudioWriteException. For -6, which is
            // AudioTrack.ERROR_DEAD_OBJECT, and for -32, the exception is flagged. When an error
            // callback exists, the controller's capabilities are also reset to
            // OutputCapabilities.DEFAULT and its connection manager is notified.
            if (written < 0) {
                if (written == -6 || written == -32) {
                    result = true;
                }

                if (result) {
                    ContractResult callback = this.errorCallback;
                    if (callback != null) {
                        AudioOutputController controller = (AudioOutputController) callback.target;
                        ConnectionManager manager = controller.connectionManager;
                        if (manager != null) {
                            manager.notifyChanged(controller.capabilities = OutputCapabilities.DEFAULT);
                        }
                    }
                }

                throw new AudioWriteException(written, result);
            }

            if (written == remaining) {
                result = true;
            }

            // PCM output counts the bytes actually written, even on a partial write. Non-PCM
            // output adds frameSize times count frames, but only once the whole buffer is written.
            if (encoded) {
                this.encodedFrames += (long) written;
                return result;
            }

            if (result) {
                long submitted = this.submittedFrames;
                this.submittedFrames = (long) this.frameSize * count + submitted;
            }

            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Throws any Throwable, checked ones included, without declaring or wrapping it, because the
     * cast to the type variable is unchecked. The RuntimeException return type lets callers write
     * throw rethrowUnchecked(...), and that throw is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
