// Build copy: only onValue (all its kinds), onEvent (15) and onError are kept; the media, caption, image
// queue, wearable-sink, result and camera stream-update callbacks (kinds 3, 9, 14, 17-22 and the rest), which nothing
// reaches through CompletionListener, are left out; the whole class stands in pending/leftout/unnamed/ListenerAdapter.java.
package unnamed;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Surface;


import java.util.concurrent.atomic.AtomicInteger;

/**
 * One adapter serves several callback interfaces. kind selects the branch, and target is the
 * object that branch casts and acts on, so target's type must match the kind given at
 * construction.
 */
public final class ListenerAdapter implements CompletionCallback, Listener, ErrorListener {
    public final int kind;
    public final Object target;

    public ListenerAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Feeds camera frames to a burn-in encoder. A frame is dropped when recording is off, when
     * there is no encoder, when it comes within 33 ms of the last accepted frame, when its format
     * is not 1, or when the encoder cannot take it. Every return path closes the proxy.
     */
    @Override
    public void onEvent(SizedImageProxy imageProxy) {
        BurnInRecorder recorder = (BurnInRecorder) this.target;
        // This is a quick check before the lock is taken; recording is checked again inside the
        // lock before the session is read or created.
        if (!recorder.isRecording()) {
            imageProxy.close();
            return;
        }
        OverlayVideoEncoder encoder;
        synchronized (recorder.lock) {
            if (recorder.isRecording()) {
                encoder = recorder.burnInSession;
                // The session is created lazily from the frame's rotation and then kept. If
                // creation returns null, nothing is stored and the next frame tries again.
                if (encoder == null) {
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
        // frameCount holds the time of the last accepted frame in milliseconds. A frame at 1020
        // after one at 1000 is closed, while one at 1033 passes.
        if (currentTimeMillis - recorder.frameCount.get() < 33) {
            imageProxy.close();
            return;
        }
        // The time is stored before conversion, so a frame that later fails to convert still
        // counts for the throttle.
        recorder.frameCount.set(currentTimeMillis);
        Bitmap bitmap;
        if (imageProxy.image.getFormat() == 1) {
            try {
                ImagePlane plane = imageProxy.image.getPlanes()[0];
                // The bitmap width is the plane length divided by its channel count. For example,
                // a length of 2560 with 4 channels gives 640 columns; for a 600-wide image the
                // bitmap is then cropped to its left 600 columns and the wide one is recycled.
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
        // The proxy is closed as soon as its pixels are copied, before the hand-off to the
        // encoder.
        imageProxy.close();
        if (bitmap != null) {
            // Overlay top, bottom and status texts must be non-null, because getClass throws on
            // null. The message is read without that check.
            Object obj = recorder.overlayTop.get();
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

    /**
     * Logs a failed send to the wear log. Kind 20 reports the ack's command result, and every
     * other kind treats target as a string naming the data item.
     */
    @Override
    public void onError(Exception exc) {
        int i = this.kind;
        LogCategory logCategory = LogCategory.WEAR;
        Object obj = this.target;
        switch (i) {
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
                // A null uri is ignored; otherwise the work is launched in the view lifecycle's
                // coroutine scope.
                if (uri != null) {
                    BuildersKt.launch(CollectionUtils.scopeOf(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask2(fragment, uri, null, 28));
                    return;
                }
                return;
            case 10:
                GoProPairingFragment goProPairingFragment = (GoProPairingFragment) obj2;
                String str = goProPairingFragment.permissionAction;
                ConnectionMethod connectionMethod;
                // "scan" maps to SCAN, "connect" and "paired" map to CONNECT, and null or anything
                // else maps to none. Only a non-null method reaches throwDevOnly.
                if (str != null) {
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
                // The value must be a non-null Boolean, since it is unboxed. The permission is
                // marked as permanently denied only when it was refused and no rationale should be
                // shown; the state is refreshed either way.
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
}
