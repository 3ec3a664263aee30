package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.AttachedSurfaceControl;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.window.SurfaceSyncGroup;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A single Runnable that does one of many jobs, chosen by opcode. The meaning and type of owner,
 * firstArg and secondArg depend on the opcode, and run() casts them back accordingly.
 */
public final class DispatchTask implements Runnable {

    public final int opcode;

    public final Object owner;

    public final Object firstArg;

    public final Object secondArg;

    /**
     * The opcode comes from the length argument, and info is not stored.
     */
    public DispatchTask(Listener2 listener, SessionInfo info, LogSession log, Object ots, int length) {
        this.opcode = length;
        this.owner = listener;
        this.firstArg = log;
        this.secondArg = ots;
    }

    public DispatchTask(Presenter presenter, Request request, Completer completer) {
        this.opcode = 11;
        Map map = Collections.EMPTY_MAP;
        this.owner = presenter;
        this.firstArg = request;
        this.secondArg = completer;
    }

    /**
     * The fields are deliberately shuffled for opcode 14: cause goes into owner and loader into
     * firstArg, matching how case 14 reads them back.
     */
    public DispatchTask(Loader loader, int errorType, String message, Throwable cause) {
        this.opcode = 14;
        this.firstArg = loader;
        this.secondArg = message;
        this.owner = cause;
    }

    public DispatchTask(Object owner, Object firstArg, Object secondArg, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public DispatchTask(DeferredUpdater updater, Request request, Completer completer) {
        this.opcode = 9;
        Map map = Collections.EMPTY_MAP;
        this.owner = updater;
        this.firstArg = request;
        this.secondArg = completer;
    }

    @Override 
    public final void run() {
        int opcode = this.opcode;
        String str = null;
        switch (opcode) {
            case 27:
                onVideoEncoderFailed();
                return;
            case 25:
                setSurfaceRequest();
                break;
            case 26:
                cancelSurfaceUpdate();
                break;
            case 24:
                dispatchEntry();
                break;
            case 23: {
                ScanSession session = (ScanSession) this.owner;
                SurfaceRequest request = (SurfaceRequest) this.firstArg;
                Callback3 timebase = (Callback3) this.secondArg;
                // A request whose cancellation future is already done is dropped before any
                // encoder session is created.
                if (request.cancellation.future.isDone()) {
                    request.cancellation.future.getClass();
                    Objects.toString(session.capture.encoderSession);
                    return;
                }
                Builder current = session.capture.encoderSession;
                int i = StringFormatter.ordinal(current.state);
                stateCheck:
                {
                    if (i != 0) {
                        if (i != 1) {
                            if (i == 2)
                                break stateCheck;
                            if (i != 3) {
                                if (i == 4)
                                    break stateCheck;
                                Logger4.log("State ", Hashing.stateName(current.state), " is not handled");
                                return;
                            }
                        }
                        if (current.surfaceRequest == request) {
                            request.cancellation.future.getClass();
                            Objects.toString(session.capture.encoderSession);
                            return;
                        }
                    }
                }
                CameraController controller = session.capture;
                Builder encoderSession = new Builder(controller.encoderFactory, controller.sequentialExecutor, controller.executor);
                MediaSpecHolder mediaSpec = (MediaSpecHolder) CameraController.currentValue(session.capture.mediaSpecSource);
                Request dynamicRange = request.dynamicRange;
                MimeInfo mimeInfo = MimeInfoResolver.resolve(session.capture.videoCapabilities, dynamicRange, mediaSpec);
                VideoSpec videoSpec = mediaSpec.videoSpec;
                Size size = request.resolution;
                Range fps = request.frameRateRange;
                EncoderProfile profile = mimeInfo.profile;
                ConfigSupplier supplier;
                // A resolved encoder profile selects the profile-based resolver. Without one, the
                // default resolver derives the config from the MIME type and spec alone.
                if (profile != null) {
                    String mimeType = mimeInfo.mimeType;
                    ProfileConfigResolver resolver = new ProfileConfigResolver();
                    supplier = resolver;
                    resolver.mimeType = mimeType;
                    resolver.timebase = timebase;
                    resolver.videoSpec = videoSpec;
                    resolver.resolution = size;
                    resolver.profile = profile;
                    resolver.dynamicRange = dynamicRange;
                    resolver.frameRateRange = fps;
                } else {
                    supplier = new DefaultConfigResolver(mimeInfo.mimeType, timebase, videoSpec, size, dynamicRange, fps);
                }
                EncoderConfig config = (EncoderConfig) supplier.get();
                boolean applyQuirk = session.capture.applyDataSpaceQuirk;
                // The data space is replaced only when the resolved config leaves it UNSPECIFIED,
                // the controller flag is set and the device has the quirk. Every field is copied,
                // and dataSpace is then overwritten with DEFAULT.
                if (Intrinsics.areEqual(config.dataSpace, DataSpace.UNSPECIFIED)) {
                    MediaCodecDefaultDataSpaceQuirk quirk = (MediaCodecDefaultDataSpaceQuirk) QuirkStore.quirks.get(MediaCodecDefaultDataSpaceQuirk.class);
                    if (applyQuirk && quirk != null) {
                        DataSpace dataSpace = DataSpace.DEFAULT;
                        EncoderConfigBuilder configBuilder = new EncoderConfigBuilder();
                        configBuilder.mimeType = config.mimeType;
                        configBuilder.profile = config.profile;
                        configBuilder.inputTimebase = config.inputTimebase;
                        configBuilder.resolution = config.resolution;
                        configBuilder.colorFormat = config.colorFormat;
                        configBuilder.dataSpace = config.dataSpace;
                        configBuilder.frameRate = config.frameRate;
                        configBuilder.captureFrameRate = config.captureFrameRate;
                        configBuilder.iFrameInterval = config.iFrameInterval;
                        configBuilder.bitrate = config.bitrate;
                        configBuilder.dataSpace = dataSpace;
                        config = configBuilder.build();
                    }
                }
                session.capture.encoderConfig = config;
                PendingFuture configured;
                // configure is accepted only while the new session is at ordinal 0. Any other
                // state yields a failed future rather than a thrown exception, so the callback
                // added below still runs.
                if (StringFormatter.ordinal(encoderSession.state) != 0) {
                    String message = "configure() shouldn't be called in ".concat(Hashing.stateName(encoderSession.state));
                    IllegalStateException error = new IllegalStateException(message);
                    configured = new FailedFuture(1, error);
                } else {
                    // The state and surface request are set before the futures and the configure
                    // call, so anything reading the session during configuration already sees it
                    // as configuring this request.
                    encoderSession.state = 2;
                    encoderSession.surfaceRequest = request;
                    encoderSession.toString();
                    Completer releasedCompleter = new Completer();
                    releasedCompleter.cancellationFuture = new CancellationFuture();
                    CompleterFuture releasedFuture = new CompleterFuture(releasedCompleter);
                    releasedCompleter.future = releasedFuture;
                    releasedCompleter.tag = StringFormatter.class;
                    // If wiring the completer into the session throws, the error goes to the
                    // released future instead of escaping run().
                    try {
                        encoderSession.releasedCompleter = releasedCompleter;
                        releasedCompleter.tag = "ReleasedFuture " + encoderSession;
                    } catch (Exception e) {
                        releasedFuture.setException(e);
                    }
                    encoderSession.releasedFuture = releasedFuture;
                    Completer readyCompleter = new Completer();
                    readyCompleter.cancellationFuture = new CancellationFuture();
                    CompleterFuture readyFuture = new CompleterFuture(readyCompleter);
                    readyCompleter.future = readyFuture;
                    readyCompleter.tag = StringFormatter.class;
                    try {
                        encoderSession.readyToReleaseCompleter = readyCompleter;
                        readyCompleter.tag = "ReadyToReleaseFuture " + encoderSession;
                    } catch (Exception e) {
                        readyFuture.setException(e);
                    }
                    encoderSession.readyToReleaseFuture = readyFuture;
                    CompleterFuture configureFuture = FutureAdapter.getFuture(new Disposable2(encoderSession, request, config));
                    AppUtils2.addCallback(configureFuture, new AudioAttributesHelper(27, encoderSession), encoderSession.executor);
                    configured = AppUtils2.nonCancellationPropagating(configureFuture);
                }
                CameraController cameraController = session.capture;
                // The controller points at the new session before the completion callback is
                // added. The callback then runs on the sequential executor and sees the session
                // already installed.
                cameraController.encoderSession = encoderSession;
                AppUtils2.addCallback(configured, new FormatReader(session, encoderSession, 23, false), cameraController.sequentialExecutor);
                return;
            }
            case 22: {
                AudioAttributesHelper holder = (AudioAttributesHelper) this.owner;
                SurfaceView view = (SurfaceView) this.firstArg;
                ItemHolder callback2 = (ItemHolder) this.secondArg;
                holder.getClass();
                // Without a root surface control nothing is synchronised and the callback is not
                // run.
                AttachedSurfaceControl control = view.getRootSurfaceControl();
                if (control == null) {
                    return;
                }
                SurfaceSyncGroup group = SurfaceSyncCompat.newSyncGroup();
                holder.syncGroup = group;
                // The root control must join the sync group. The callback runs after that, and a
                // transaction is then applied on the next draw.
                boolean booleanValue = group.add(control, new SyncRunnable(3));
                AppUtils.checkState(booleanValue);
                callback2.run();
                SurfaceControlCompat.applyOnDraw(control, TransactionFactory.create());
                return;
            }
            case 21: {
                EncoderState encoder = (EncoderState) this.owner;
                AtomicReference failure = (AtomicReference) this.firstArg;
                DispatchTask next = (DispatchTask) this.secondArg;
                try {
                    AudioRecord audioRecord = encoder.audioRecord;
                    if (audioRecord != null) {
                        audioRecord.stop();
                    }
                    MediaCodec audioCodec = encoder.audioCodec;
                    if (audioCodec != null) {
                        long deadline = System.nanoTime() + 2000000000L;
                        int inputBufferId;
                        // Waits up to 2 s (2,000,000,000 ns) for a free input buffer, polling with
                        // a 10 ms (10,000 µs) timeout. Draining between polls lets the encoder
                        // hand back input buffers; otherwise the wait could never end.
                        for (inputBufferId = audioCodec.dequeueInputBuffer(10000L); inputBufferId < 0; inputBufferId = audioCodec.dequeueInputBuffer(10000L)) {
                            encoder.drainAudioEncoder(false);
                            if (System.nanoTime() >= deadline) {
                                throw new IllegalStateException("Audio encoder stop timed out");
                            }
                        }
                        // End-of-stream buffer timestamped from the frames read so far at 44.1 kHz.
                        audioCodec.queueInputBuffer(inputBufferId, 0, 0, encoder.audioFramesRead * 1000000L / 44100L, 4);
                        // Flag 4 marks the queued buffer as end of stream, so this final drain
                        // runs until the encoder reports its last output. For example, 88,200
                        // frames read gives a timestamp of 2,000,000 µs.
                        encoder.drainAudioEncoder(true);
                        audioCodec.stop();
                        audioCodec.release();
                    }
                    encoder.audioCodec = null;
                    AudioRecord recordToRelease = encoder.audioRecord;
                    if (recordToRelease != null) {
                        recordToRelease.release();
                    }
                    encoder.audioRecord = null;
                } catch (Exception e) {
                    // Only the first error is kept. If another stage has already stored one, this
                    // loop exits and leaves it in place.
                    while (!failure.compareAndSet(null, e)) {
                        if (failure.get() != null) {
                            break;
                        }
                    }
                } finally {
                    // finishAudio runs whether or not the stop succeeded, and next is posted in
                    // both cases, so the video stop always follows.
                    encoder.finishAudio();
                }

                encoder.handler.post(next);
                return;
            }
            case 20: {
                EncoderState encoder = (EncoderState) this.owner;
                AtomicReference failure = (AtomicReference) this.firstArg;
                SettingsSaveAction resultCallback = (SettingsSaveAction) this.secondArg;
                try {
                    MediaCodec videoCodec = encoder.videoCodec;
                    if (videoCodec != null) {
                        // Surface input gets its end-of-stream signal from the codec, not from a
                        // queued buffer. The drain after it waits for that end of stream.
                        videoCodec.signalEndOfInputStream();
                    }

                    encoder.drainVideoEncoder(true);
                    MediaCodec codecToStop = encoder.videoCodec;
                    if (codecToStop != null) {
                        codecToStop.stop();
                    }
                    MediaCodec codecToRelease = encoder.videoCodec;
                    if (codecToRelease != null) {
                        codecToRelease.release();
                    }

                    encoder.videoCodec = null;
                    Surface inputSurface = encoder.inputSurface;
                    if (inputSurface != null) {
                        inputSurface.release();
                    }
                    encoder.inputSurface = null;
                    encoder.releaseGlResources();
                    // A throw inside this block skips muxer.stop(). The finally block then only
                    // releases the muxer, so an output with no video track, no video samples, or
                    // no expected microphone audio is never finalised.
                    synchronized (encoder.muxerLock) {
                        if (!encoder.videoTrackReady) {
                            throw new IllegalStateException("No complete video tracks were encoded");
                        }
                        Long videoSamples = (Long) encoder.writtenSamples.get(encoder.videoTrackIndex);
                        if ((videoSamples != null ? videoSamples.longValue() : 0L) <= 0L) {
                            throw new IllegalStateException("No video samples were encoded");
                        }

                        if (encoder.recordAudio) {
                            Long audioSamples = (Long) encoder.writtenSamples.get(encoder.audioTrackIndex);
                            if ((audioSamples != null ? audioSamples.longValue() : 0L) <= 0L) {
                                throw new IllegalStateException("No microphone audio was encoded");
                            }
                        }

                        MediaMuxer muxerToStop = encoder.muxer;
                        if (muxerToStop != null) {
                            muxerToStop.stop();
                        }
                        MediaMuxer muxerToRelease = encoder.muxer;
                        if (muxerToRelease != null) {
                            muxerToRelease.release();
                        }

                        encoder.muxer = null;
                    }
                }
                catch (Exception e) {
                    while (!failure.compareAndSet(null, e)) {
                        if (failure.get() != null) {
                            break;
                        }
                    }
                } finally {
                    // On success every field is already null here, so this cleanup only releases
                    // what an exception left behind. Its own failures are swallowed so that one of
                    // them cannot mask the first error.
                    try {
                        MediaCodec codec = encoder.videoCodec;
                        if (codec != null) {
                            codec.release();
                        }
                    } catch (Exception ignored) {
                    }

                    encoder.videoCodec = null;
                    try {
                        Surface surface = encoder.inputSurface;
                        if (surface != null) {
                            surface.release();
                        }
                    } catch (Exception ignored) {
                    }

                    encoder.inputSurface = null;
                    try {
                        MediaMuxer muxer = encoder.muxer;
                        if (muxer != null) {
                            muxer.release();
                        }
                    } catch (Exception ignored) {
                    }

                    encoder.muxer = null;
                }

                // The video thread is quit before the result is delivered, and the encoder thread
                // only after it.
                encoder.videoThread.quitSafely();
                // An error recorded by the encoder itself takes priority over one caught during
                // shutdown. The result is Unit only when neither is set.
                Exception error = (Exception) encoder.encoderError.get();
                if (error == null) {
                    error = (Exception) failure.get();
                }

                Object result;
                if (error != null) {
                    result = new ErrorResult(error);
                } else {
                    result = Unit.INSTANCE;
                }

                resultCallback.complete(new FailureUtils(result));
                encoder.encoderThread.quitSafely();
                return;
            }
            case 19: {
                ForwardingEventListener listener = (ForwardingEventListener) this.owner;
                Pair pair = (Pair) this.firstArg;
                MediaLoadData loadData = (MediaLoadData) this.secondArg;
                ((BaseFragment) listener.source.eventListener).onLoadEvent((Integer) pair.first, (ListenerRecord) pair.second, loadData);
                return;
            }
            case 18: {
                PullReviewLoader loader = (PullReviewLoader) this.owner;
                CombineFlowBuilder builder = (CombineFlowBuilder) this.firstArg;
                ListenerRecord readingPeriod = (ListenerRecord) this.secondArg;
                BaseFragment collector = loader.collector;
                PeriodList queue = builder.getQueue();
                PeriodQueueTracker tracker = collector.queueTracker;
                ClientSettings player = collector.player;
                player.getClass();
                tracker.getClass();
                // The tracker keeps its own copy of the queue. The playing and reading periods
                // change only when the queue is non-empty, and the current player period is
                // computed only once.
                tracker.queue = ContractResult.copyOf(queue);
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = (ListenerRecord) queue.get(0);
                    readingPeriod.getClass();
                    tracker.readingPeriod = readingPeriod;
                }

                if ((ListenerRecord) tracker.currentPlayerPeriod == null) {
                    tracker.currentPlayerPeriod = PeriodQueueTracker.findCurrentPlayerPeriod(player, (ContractResult) tracker.queue, (ListenerRecord) tracker.playingPeriod, (TimelinePeriod) tracker.period);
                }

                tracker.updateTimelines(((AudioSessionHolder) player).getCurrentTimeline());
                return;
            }
            case 17: {
                CaptureSession session = (CaptureSession) this.owner;
                Executor executor = (Executor) this.firstArg;
                Loader callback = (Loader) this.secondArg;

                // Nothing is dispatched at state 8. If the executor rejects the task, the callback
                // is dropped without an error.
                if (session.encoder.state != 8) {
                    try {
                        Objects.requireNonNull(callback);
                        executor.execute(new LoaderTask(callback, 0));
                    } catch (RejectedExecutionException ignored) {
                    }

                }

                return;
            }
            case 16: {
                ListenerSet listenerSet = (ListenerSet) this.owner;
                StateObserver observer = (StateObserver) this.firstArg;
                Executor executor = (Executor) this.secondArg;
                Map observers = listenerSet.observers;
                observer.getClass();
                executor.getClass();
                observers.put(observer, executor);
                StateSnapshot latestState = listenerSet.latestState;
                // A newly added observer immediately receives the latest state on its own
                // executor.
                executor.execute(new DispatchTask6(observer, 2, latestState));
                return;
            }
            case 15: {
                CodecEncoder encoder = (CodecEncoder) this.owner;
                ArrayList futures = (ArrayList) this.firstArg;
                Runnable afterStop = (Runnable) this.secondArg;
                if (encoder.state != 8) {
                    futures.isEmpty();
                    // For surface input that was not explicitly stopped, and only without the
                    // crash quirk, the codec is stopped or flushed according to stopOnEndOfStream.
                    // codecStopped is then set so the reset below is skipped.
                    if (encoder.input instanceof SurfaceEncoderInput && !encoder.stopRequested
                            && QuirkStore.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                        boolean stopOnEndOfStream = encoder.stopOnEndOfStream;
                        MediaCodec mediaCodec = encoder.mediaCodec;
                        if (stopOnEndOfStream) {
                            mediaCodec.stop();
                        } else {
                            mediaCodec.flush();
                        }

                        encoder.codecStopped = true;
                    } else {
                        encoder.mediaCodec.stop();
                    }
                }

                // afterStop runs even when the encoder is already at state 8 and the codec was
                // left alone.
                afterStop.run();
                int sourceStateLocal = encoder.state;
                // State 7 releases the encoder. Every other state resets it unless the codec was
                // already stopped, returns to state 1, and restarts if it was at 5 or 6. State 6
                // is paused again after the restart.
                if (sourceStateLocal == 7) {
                    encoder.releaseInternal();
                } else {
                    if (!encoder.codecStopped) {
                        encoder.reset();
                    }
                    encoder.setState(1);
                    if (sourceStateLocal == 5 || sourceStateLocal == 6) {
                        encoder.start();
                        if (sourceStateLocal == 6) {
                            encoder.pause();
                        }
                    }
                }
                return;
            }
            case 14: {
                Loader loader = (Loader) this.firstArg;
                String message = (String) this.secondArg;
                Throwable cause = (Throwable) this.owner;
                loader.onError(new EventInfo(message, cause));
                return;
            }
            case 13: {
                WearAssetStore store = (WearAssetStore) this.owner;
                EcuPulseUtils callback = (EcuPulseUtils) this.firstArg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.secondArg;
                // Any failure, including a missing font provider, is reported to the callback and
                // shuts the executor down. On success the executor is handed to the loader and to
                // Callback4.
                try {
                    ValueHolder config = Preconditions.createDefaultEmojiConfig(store.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    EmojiCompatLoader loader = (EmojiCompatLoader) (Callback2) config.metadataLoader;

                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }

                    ((Callback2) config.metadataLoader).load(new Callback4(callback, executor));
                } catch (Throwable throwable) {
                    callback.onFailed(throwable);
                    executor.shutdown();
                }
                return;
            }
            case 12: {
                Presenter presenter = (Presenter) this.owner;
                Runnable whenReleased = (Runnable) this.firstArg;
                Runnable task = (Runnable) this.secondArg;
                // Once released, the alternative runnable replaces the task.
                if (presenter.released) {
                    whenReleased.run();
                } else {
                    task.run();
                }

                return;
            }
            case 11: {
                Presenter presenter = (Presenter) this.owner;
                Request request = (Request) this.firstArg;
                Map map = Collections.EMPTY_MAP;
                Completer completer = (Completer) this.secondArg;
                try {
                    // Only RuntimeExceptions reach the completer. Other throwables propagate out
                    // of run().
                    presenter.renderer.init(request);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }

                return;
            }
            case 10: {
                DriveFragment fragment = (DriveFragment) this.owner;
                String imagePath = (String) this.firstArg;
                EmberPalette palette = (EmberPalette) this.secondArg;
                Map pidMap = DriveFragment.ELM_PID_MAP;
                // Does nothing once the fragment is detached or before the root view has been
                // measured (width or height 0).
                if (fragment.host == null) {
                    return;
                }
                View widthView = fragment.rootLayout;
                if (widthView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                if (widthView.getWidth() == 0) {
                    return;
                }
                View heightView = fragment.rootLayout;
                if (heightView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                if (heightView.getHeight() == 0) {
                    return;
                }
                View widthSource = fragment.rootLayout;
                if (widthSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                int width = widthSource.getWidth();
                View heightSource = fragment.rootLayout;
                if (heightSource == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                int height = heightSource.getHeight();

                Bitmap bitmap = null;
                if (width > 0 && height > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);

                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // A failed bounds decode leaves non-positive dimensions, which skips decoding.
                    // A null decode also leaves bitmap null, so the palette colour is used instead
                    // of an image.
                    if (imageWidth > 0 && imageHeight > 0) {

                        float widthRatio = (float) width / imageWidth;
                        float heightRatio = (float) height / imageHeight;
                        float scaleFactor = Math.max(widthRatio, heightRatio);

                        int sampleSize = 1;

                        // Doubles the sample size while halving the image still stays at least as
                        // large as the cover-scaled target. For example, a 4000x3000 image for a
                        // 500x500 view has a scale of max(0.125, 0.167) = 0.167 and a target of
                        // 667x500. That gives sampleSize 4 and a 1000x750 decode.
                        while ((imageWidth / (sampleSize * 2)) >= imageWidth * scaleFactor &&
                                (imageHeight / (sampleSize * 2)) >= imageHeight * scaleFactor) {
                            sampleSize *= 2;
                        }

                        BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
                        sampledOptions.inSampleSize = sampleSize;

                        Bitmap sampledBitmap = BitmapFactory.decodeFile(imagePath, sampledOptions);

                        if (sampledBitmap != null) {
                            // This is a cover scale: the smaller side fills the view and the other
                            // overflows. In the example above, max(0.5, 0.667) gives 666x500. The
                            // int cast truncates, so a side can come out one pixel short of the
                            // view.
                            int scaledWidth = (int) (sampledBitmap.getWidth() * Math.max(
                                    (float) width / sampledBitmap.getWidth(),
                                    (float) height / sampledBitmap.getHeight()
                            ));
                            int scaledHeight = (int) (sampledBitmap.getHeight() * Math.max(
                                    (float) width / sampledBitmap.getWidth(),
                                    (float) height / sampledBitmap.getHeight()
                            ));

                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(sampledBitmap, scaledWidth, scaledHeight, true);
                            // createScaledBitmap and createBitmap can return their source
                            // unchanged. Recycling only when a new instance came back keeps the
                            // bitmap in use alive.
                            if (scaledBitmap != sampledBitmap) {
                                sampledBitmap.recycle();
                            }

                            // Centres the crop. In the example, (666 - 500) / 2 = 83 and 0.
                            // Negative offsets from truncation are clamped, and the crop size
                            // below is capped at the scaled size so createBitmap stays inside the
                            // source.
                            int xOffset = (scaledWidth - width) / 2;
                            if (xOffset < 0) {
                                xOffset = 0;
                            }

                            int yOffset = (scaledHeight - height) / 2;
                            if (yOffset < 0) {
                                yOffset = 0;
                            }

                            bitmap = Bitmap.createBitmap(
                                    scaledBitmap,
                                    xOffset,
                                    yOffset,
                                    width > scaledWidth ? scaledWidth : width,
                                    height > scaledHeight ? scaledHeight : height
                            );

                            if (bitmap != scaledBitmap)
                            {
                                scaledBitmap.recycle();
                            }
                        }
                    }
                }

                View rootLayout = fragment.rootLayout;

                if (bitmap == null) {

                    if (rootLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }

                    rootLayout.setBackgroundColor(palette.backgroundColor);
                    return;

                } else {

                    if (rootLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("root");
                        throw null;
                    }

                    Resources resources = fragment.getResources();

                    resources.getClass();

                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);

                    // Alpha 77 of 255 is roughly a 30% black veil drawn over the image.
                    int overlayColor = Color.argb(77, 0, 0, 0);

                    ColorDrawable overlayDrawable = new ColorDrawable(overlayColor);

                    Drawable[] layers = new Drawable[]{bitmapDrawable, overlayDrawable};

                    LayerDrawable layerDrawable = new LayerDrawable(layers);

                    rootLayout.setBackground(layerDrawable);

                    return;
                }
            }
            case 9: {
                DeferredUpdater updater = (DeferredUpdater) this.owner;
                Request request = (Request) this.firstArg;
                Map map = Collections.EMPTY_MAP;
                Completer completer = (Completer) this.secondArg;
                try {
                    // Only RuntimeExceptions reach the completer. Other throwables propagate out
                    // of run().
                    updater.renderer.init(request);
                    completer.set(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }

                return;
            }
            case 8: {
                DeferredUpdater updater = (DeferredUpdater) this.owner;
                Runnable whenReleased = (Runnable) this.firstArg;
                Runnable task = (Runnable) this.secondArg;
                // Once released, the alternative runnable replaces the task.
                if (updater.released) {
                    whenReleased.run();
                } else {
                    task.run();
                }

                return;
            }
            case 7: {
                ViewGroup container = (ViewGroup) this.owner;
                View view = (View) this.firstArg;
                TransitionInfo info = (TransitionInfo) this.secondArg;
                // The view transition is ended before the holder completes the transition.
                container.endViewTransition(view);
                ((TransitionHolder) info.holder.owner).completeTransition(info);
                return;
            }
            case 6: {
                ArrayList devices = (ArrayList) this.owner;
                Receiver receiver = (Receiver) this.firstArg;
                str = (String) this.secondArg;
                try {
                    int numDevices = devices.size();

                    CameraIdHolder cameraIdHolder = null;

                    for (int i1 = 0; i1 < numDevices; i1++) {

                        Object deviceObj = devices.get(i1);

                        CameraIdHolder currentHolder = (CameraIdHolder) deviceObj;

                        // The first device whose camera id matches wins. An
                        // IllegalArgumentException from the lookup or delivery ends the task
                        // quietly.
                        if (Intrinsics.areEqual(currentHolder.getCameraId(), str)) {

                            cameraIdHolder = currentHolder;
                            break;
                        }
                    }

                    if (cameraIdHolder != null) {

                        ResultHandler handler = cameraIdHolder.getResultHandler();

                        if (handler != null) {

                            handler.deliver(receiver);
                            return;
                        }
                    }
                    return;

                } catch (IllegalArgumentException ignored) {

                    return;
                }
            }
            case 5: {
                Listener2 listener = (Listener2) this.owner;
                LogSession session = (LogSession) this.firstArg;
                EventDetails details = (EventDetails) this.secondArg;
                listener.onDetails(SessionInfo.fromSession(session), details);
                return;
            }
            case 4: {
                Listener2 listener = (Listener2) this.owner;
                LogSession session = (LogSession) this.firstArg;
                EventPayload payload = (EventPayload) this.secondArg;
                listener.onEvent(SessionInfo.fromSession(session), payload);
                return;
            }
            case 3: {
                AudioStreamHolder holder = (AudioStreamHolder) this.owner;
                ComponentList callback = (ComponentList) this.firstArg;
                ExecutorImpl executor = (ExecutorImpl) this.secondArg;
                AudioStreamState stream = holder.audioStream;
                // The callback can only be replaced before the stream starts.
                Preconditions.checkState("AudioStream can not be started when setCallback.", !stream.started.get());
                stream.checkNotReleased();
                stream.callback = callback;
                stream.callbackExecutor = executor;
                // Recording callbacks are registered only on API 29 and later. The old
                // registration is removed first, and the same callback object is then
                // re-registered with the new executor.
                if (Build.VERSION.SDK_INT >= 29) {

                    AudioRecordingCallback recordingCallback = stream.recordingCallback;
                    if (recordingCallback != null) {

                        AndroidCompat.unregisterRecordingCallback(stream.audioRecord, recordingCallback);
                    }

                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = new AudioRecordingCallback(stream);
                    }

                    AndroidCompat.registerRecordingCallback(stream.audioRecord, executor, stream.recordingCallback);
                }
                return;
            }
            case 2: {
                AudioTrack audioTrack = (AudioTrack) this.owner;
                Handler handler = (Handler) this.firstArg;
                HandlerWrapper wrapper = (HandlerWrapper) this.secondArg;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Posts only while the handler's thread is alive, because a message posted to
                    // a dead looper is not delivered.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new DispatchRunnable(10, wrapper));
                    }


                    // The last AudioTrack release shuts down the shared executor and clears the
                    // field. The count and the field change under the same lock.
                    synchronized (AudioTrackOutput.lock) {
                        AudioTrackOutput.instanceCount = AudioTrackOutput.instanceCount - 1;
                        if (AudioTrackOutput.instanceCount == 0) {
                            ExecutorService executorService = AudioTrackOutput.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackOutput.executor = null;
                        }
                    }
                }

                return;
            }
            case 1: {

                ActionHandler actionHandler = (ActionHandler) this.owner;
                Executor executor = (Executor) this.firstArg;
                FormatReader formatReader = (FormatReader) this.secondArg;

                // The callback is stored only at ordinal 0. Ordinals 1 and 2 fail, and any other
                // state ignores the call.
                int i2 = StringFormatter.ordinal(actionHandler.state);
                if (i2 == 0) {
                    actionHandler.callbackExecutor = executor;
                    actionHandler.callback = formatReader;
                } else if (i2 == 1 || i2 == 2) {
                    Assertions.fail("The audio recording callback must be registered before the audio source is started.");
                }
                return;
            }
            case 0: {
                Throwable error = (Throwable) this.owner;
                ListenerHolder holder = (ListenerHolder) this.firstArg;
                List list = (List) this.secondArg;
                // A non-null error is reported instead of the list, never alongside it.
                if (error != null) {
                    holder.callback.onError(error);
                } else {
                    holder.callback.onResult(list);
                }

                return;
            }
            default: {
                BurnInRecorder recorder = (BurnInRecorder) this.owner;
                String deviceId = (String) this.firstArg;
                List list = (List) this.secondArg;
                Object value = recorder.session.pullState.flow.getValue();
                PullStatus status;
                if (value instanceof PullStatus) {
                    status = (PullStatus) value;
                } else {
                    status = null;
                }
                // A pull starts only when the recorder is idle, the current status names this
                // device, and its mode is AUTO_PULL.
                if (!recorder.busy && Intrinsics.areEqual(status != null ? status.deviceId : str, deviceId)
                        && status.mode == RecordingMode.AUTO_PULL) {
                    recorder.startPull(list);
                }
                return;
            }
        }
    }

    private final void dispatchEntry() {
        ((ContinuationState) this.owner).dispatch((Disposable) this.firstArg, (Map.Entry) this.secondArg);
        return;
    }

    /**
     * The previous request is declined, and its ready callback is told the surface is not in use,
     * before anything else. This happens even when the new request is then refused below.
     */
    private final void setSurfaceRequest() {
        PixelCopySurfaceProvider provider = (PixelCopySurfaceProvider) this.owner;
        SurfaceRequest request = (SurfaceRequest) this.firstArg;
        Disposable2 listener = (Disposable2) this.secondArg;
        PreviewSurfaceCallback callback = provider.surfaceCallback;
        if(callback.renderer != null) {
            callback.renderer.toString();
            if(callback.renderer.willNotProvideSurface()) {
                Disposable2 readyCallback = callback.readyCallback;
                if(readyCallback != null) {
                    readyCallback.notifyNotInUse();
                }

            }

        }

        // A pending restore consumes exactly one request: that request is declined and its
        // recreation completer finished, and the flag is cleared so the next request is adopted.
        if(callback.pendingRestore) {
            callback.pendingRestore = false;
            request.willNotProvideSurface();
            request.recreationCompleter.set(null);
            return;
        }

        callback.renderer = request;
        callback.readyCallback = listener;
        Size size = request.resolution;
        callback.expectedSize = size;
        callback.started = false;
        // If the existing surface cannot satisfy the request, the holder is resized to the
        // requested resolution so a matching surface is produced.
        if(!callback.tryToComplete()) {
            callback.host.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
        }

    }

    /**
     * Must run on the main thread. The flag is set before the token leaves both lists, so anything
     * checking the flag treats the update as cancelled.
     */
    private final void cancelSurfaceUpdate() {
        AtomicBoolean atomicBoolean =
                (AtomicBoolean) this.owner;
        UpdateToken surfaceUpdate = (UpdateToken) this.firstArg;
        SurfaceUpdate updateToken = (SurfaceUpdate) this.secondArg;
        String errorMsg = "Surface update cancellation should only occur on main thread.";
        boolean mainThread = ListUtils.isMainThread();

        Preconditions.checkState(errorMsg, mainThread);
        atomicBoolean.set(true);

        ArrayList tokens = (ArrayList) surfaceUpdate.registry.pendingUpdates;
        tokens.remove(updateToken);

        surfaceUpdate.activeUpdates.remove(updateToken);

        return;
    }

    private final void onVideoEncoderFailed() {
        BurnInRecorder recorder = (BurnInRecorder) this.owner;
        EncoderState videoEncoder = (EncoderState) this.firstArg;
        String error = (String) this.secondArg;
        EncoderState currentEncoder = recorder.videoEncoder;
        // Failures from an encoder that is no longer the active one are ignored.
        if (currentEncoder != videoEncoder) {
            return;
        }
        StatusReporter state = recorder.statusReporter;
        String stringBuilder = "VIDEO ENCODER FAILED · " +
                error;
        state.report(null, stringBuilder);
        recorder.stopRecording();

        return;
    }
}
