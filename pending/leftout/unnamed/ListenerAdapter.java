package unnamed;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import androidx.media3.extractor.ts.SeiReader;

import com.ecupulse.app.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * kind selects the behavior and target is cast to the type that callback expects. A kind paired
 * with the wrong target type throws ClassCastException.
 */
public final class ListenerAdapter implements BundleStringCallback, MediaListener, ImageQueueListener, Transform, ValueListener, ResultDispatcher, UpdateCallback, Event2, CompletionCallback, Listener, ErrorListener {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * This constructor fixes kind 14 and keeps only the builder; the use case argument is not
     * stored.
     */
    public ListenerAdapter(VideoUseCase videoUseCase, SessionConfigBuilder sessionConfigBuilder) {
        this.kind = 14;
        this.target = sessionConfigBuilder;
    }

    @Override
    public void onValueChanged(float value) {
        ScalableView scalableView = (ScalableView) this.target;
        ScaleSettings settings = scalableView.scaleHelper.settings;
        // A change is notified only when the scale actually differs, but the pending settings are
        // reapplied on every call.
        if (settings.scale != value) {
            settings.scale = value;
            settings.notifyChanged(false);
        }
        scalableView.applySettings(scalableView.pendingSettings);
    }

    @Override
    public void accept(Object obj) {
        ((ImmutableListBuilder) this.target).add((DataChunk) obj);
    }

    @Override
    public Object apply(Object obj) {
        FilterSettings filterSettings = (FilterSettings) this.target;
        EngineConfig engineConfig = (EngineConfig) obj;
        // Null configs map to null. With flag 1024 set, configs whose units are hidden are also
        // dropped.
        if (engineConfig == null) {
            return null;
        }
        if ((filterSettings.flags & 1024) != 0 && UnitChecks.isHidden(engineConfig.units)) {
            return null;
        }
        return engineConfig;
    }

    @Override
    public void process(long j, BitReader bitReader) {
        int i = this.kind;
        SeiReader reader = (SeiReader) this.target;
        switch (i) {
            // Kind 9 reads captions; every other kind reads caption data.
            case 9:
                CollectionUtils.readCaptions(j, bitReader, reader.outputs);
                return;
            default:
                CollectionUtils.readCaptionData(j, bitReader, reader.outputs);
                return;
        }
    }

    @Override
    public void onRequest(Request2 request) {
        ((RequestHolder) this.target).u = request;
    }

    @Override
    public void onImage(ImageQueue imageQueue) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 3:
                Session session = (Session) obj;
                // The count is raised under the session lock before delivery, so it already
                // includes the image being delivered.
                synchronized (session.lock) {
                    session.pendingImages++;
                }
                session.deliver(imageQueue);
                return;
            default:
                ZslCaptureController zslCaptureController = (ZslCaptureController) obj;
                // Only the latest image is taken. An IllegalStateException while acquiring drops
                // the frame instead of propagating.
                imageQueue.getClass();
                try {
                    QueuedImage image = imageQueue.acquireLatest();
                    if (image != null) {
                        zslCaptureController.ringBuffer.enqueue(image);
                    }
                } catch (IllegalStateException e) {
                    // the image could not be acquired; skip it
                }
                return;
        }
    }

    public void dispatch(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 17:
                ((DeferredAction) obj2).invoke(obj);
                return;
            case 18:
                ((ResultSink) obj2).deliver(obj);
                return;
            case 19:
                ((ReplySink) obj2).deliver(obj);
                return;
            // Kind 21 and the default kind both deliver to a SendResultSink.
            case 21:
                ((SendResultSink) obj2).deliver(obj);
                return;
            default:
                ((SendResultSink) obj2).deliver(obj);
                return;
        }
    }

    @Override
    public void onResult(Bundle bundle, String str) {
        ((MainActivity) this.target).onResultReceived();
    }

    @Override
    public void onEvent(SizedImageProxy imageProxy) {
        BurnInRecorder recorder = (BurnInRecorder) this.target;
        // A cheap check outside the lock drops frames when not recording. It is repeated under
        // encoderLock because recording may stop in between.
        if (!recorder.isRecording()) {
            imageProxy.close();
            return;
        }
        OverlayVideoEncoder encoder;
        synchronized (recorder.lock) {
            if (recorder.isRecording()) {
                encoder = recorder.burnInSession;
                if (encoder == null) {
                    // The encoder is created lazily from the first frame's orientation. If
                    // creation fails the field stays null and the next frame tries again.
                    encoder = recorder.createBurnInSession(imageProxy.info.getRotationDegrees());
                    if (encoder != null) {
                        recorder.burnInSession = encoder;
                    }
                }
            } else {
                encoder = null;
            }
        }
        if (encoder == null) {
            imageProxy.close();
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Frames within 33 ms of the last accepted one are dropped, which caps the rate near 30
        // per second (1000 / 33 ≈ 30.3).
        if (currentTimeMillis - recorder.frameCount.get() < 33) {
            imageProxy.close();
            return;
        }
        recorder.frameCount.set(currentTimeMillis);
        Bitmap bitmap;
        // Only format 1 is converted; other formats are closed without being drawn.
        if (imageProxy.image.getFormat() == 1) {
            try {
                ImagePlane plane = imageProxy.image.getPlanes()[0];
                // The bitmap is first made as wide as the row stride in pixels, then cropped. A
                // 4352-byte stride with 4-byte pixels gives 1088, which is cropped to a width of
                // 1080.
                int b = plane.getLength() / plane.getChannelCount();
                Bitmap createBitmap = Bitmap.createBitmap(b, imageProxy.height, Bitmap.Config.ARGB_8888);
                createBitmap.getClass();
                createBitmap.copyPixelsFromBuffer(plane.getBuffer());
                int i2 = imageProxy.width;
                if (b != i2) {
                    Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, 0, 0, i2, imageProxy.height);
                    createBitmap2.getClass();
                    createBitmap.recycle();
                    createBitmap = createBitmap2;
                }
                bitmap = createBitmap;
            } catch (Exception unused) {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        // The image is closed on every path, so only the bitmap copy outlives this call.
        imageProxy.close();
        if (bitmap != null) {
            Object obj = recorder.overlayTop.get();
            // The three overlay strings must be non-null or getClass throws NullPointerException.
            // The overlay message may be null.
            obj.getClass();
            String str = (String) obj;
            Object obj2 = recorder.overlayBottom.get();
            obj2.getClass();
            String str2 = (String) obj2;
            Object obj3 = recorder.overlayStatus.get();
            obj3.getClass();
            String str3 = (String) obj3;
            String message = recorder.overlayMessage.get();
            AtomicInteger pendingFrames = encoder.nextId;
            if (!encoder.running.get()) {
                bitmap.recycle();
            } else {
                Surface surface = encoder.inputSurface;
                if (surface == null) {
                    bitmap.recycle();
                } else if (encoder.videoCodec == null) {
                    bitmap.recycle();
                } else if (pendingFrames.get() >= 2) {
                    bitmap.recycle();
                } else {
                    pendingFrames.incrementAndGet();
                    encoder.videoHandler.post(new DrawTask(encoder, surface, bitmap, str, str2, str3, message));
                }
            }
        }
    }

    @Override
    public void onError(Exception exc) {
        int i = this.kind;
        LogCategory logCategory = LogCategory.WEAR;
        Object obj = this.target;
        switch (i) {
            // Kind 20 logs a failed ack. Other kinds treat target as the String naming the data
            // item.
            case 20:
                CommandResult commandResult = ((Ack) obj).result;
                String message = exc.getMessage();
                FileLogger.log(logCategory, "ack send failed (" + commandResult + "): " + message);
                return;
            default:
                String str = (String) obj;
                FileLogger.log(logCategory, "putDataItem " + str + " failed: " + exc.getMessage());
                return;
        }
    }

    @Override
    public void onValue(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 5:
                ((PerfFragment) obj2).onRunClicked();
                return;
            case 7:
                PullsListFragment fragment = (PullsListFragment) obj2;
                Uri uri = (Uri) obj;
                // A null Uri does nothing.
                if (uri != null) {
                    BuildersKt.launch(CollectionUtils.scopeOf(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask2(fragment, uri, null, 28));
                    return;
                }
                return;
            case 10:
                GoProPairingFragment goProPairingFragment = (GoProPairingFragment) obj2;
                String str = goProPairingFragment.permissionAction;
                ConnectionMethod connectionMethod;
                if (str != null) {
                    // "connect" and "paired" both map to CONNECT. Other values, or a null action,
                    // do nothing.
                    switch (str) {
                        case "scan":
                            connectionMethod = ConnectionMethod.SCAN;
                            break;
                        case "connect":
                        case "paired":
                            connectionMethod = ConnectionMethod.CONNECT;
                            break;
                        default:
                            connectionMethod = null;
                            break;
                    }
                } else {
                    connectionMethod = null;
                }
                if (connectionMethod != null) {
                    GoProPairingFragment.throwDevOnly();
                    // throws NullPointerException
                    throw null;
                }
                return;
            case 16:
                VoiceControlsFragment voiceFragment = (VoiceControlsFragment) obj2;
                Boolean granted = (Boolean) obj;
                // The permission is marked permanently denied only when it was refused and no
                // rationale should be shown. The state is refreshed either way.
                if (!granted && !voiceFragment.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                    voiceFragment.permanentlyDenied = true;
                }
                voiceFragment.refreshPermissionState();
                return;
            default:
                ((WelcomeTourDialog) obj2).updateGrantButton();
                return;
        }
    }

    @Override
    public Object register(FutureCompleter completer) {
        SessionConfigBuilder builder = (SessionConfigBuilder) this.target;
        // The completer's hash code is the tag value and also appears in the returned label: hash
        // 255 gives "...streamUpdate[0xff]".
        Integer num = completer.hashCode();
        ((TagBundleStore) builder.captureConfig.tagBundle).values.put("androidx.camera.video.VideoCapture.streamUpdate", num);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        StreamUpdateCallback callback = new StreamUpdateCallback(atomicBoolean, completer, builder);
        // The cancel listener and the capture callback share one AtomicBoolean, and the listener
        // runs on a direct executor.
        completer.addCancelListener(new DispatchTask(atomicBoolean, builder, callback, 26), ExecutorHelpers.direct());
        builder.captureConfig.addCaptureCallback(callback);
        return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(completer.hashCode()));
    }
}
