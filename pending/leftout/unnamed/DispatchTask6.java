package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Surface;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs one of several unrelated actions chosen by tag, with target and payload cast to the types
 * that tag expects. A mismatched type fails with ClassCastException when the task runs. Any tag
 * outside 0 to 28 falls to the default branch.
 */
public final class DispatchTask6 implements Runnable {
    public final int tag;
    public final Object target;
    public final Object payload;

    public DispatchTask6(Object target, int tag, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.tag;
        Object obj = this.target;
        Object item = this.payload;
        switch (i) {
            case 0:
                ((NumberHandler) obj).pendingCompleters.remove((ResultCompleter) item);
                return;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                StateUpdate stateUpdate = (StateUpdate) item;
                ((StreamObserver) entry.getKey()).onNext(stateUpdate);
                return;
            case 2:
                ((StreamObserver) obj).onNext((StateUpdate) item);
                return;
            case 3:
                SubscriberRegistry registry = (SubscriberRegistry) obj;
                StreamObserver observer = (StreamObserver) item;
                Map subscribers = registry.subscribers;
                // getClass() throws NullPointerException on a null observer before the map is
                // touched.
                observer.getClass();
                subscribers.remove(observer);
                return;
            case 4:
                AndroidEncoder androidEncoder = (AndroidEncoder) obj;
                MediaCodec.CodecException codecException = (MediaCodec.CodecException) item;
                NumberHandler numberHandler = androidEncoder.mHandler;
                // A codec error becomes an error in states 1 to 6 only. States 0, 7 and 8 ignore
                // it, and any other index throws.
                switch (PaintFactory.stateIndex(numberHandler.mState)) {
                    case 0:
                    case 7:
                    case 8:
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        numberHandler.setError(1, codecException.getMessage(), codecException);
                        return;
                    default:
                        CodeSwitcher.throwIllegalState("Unknown state: ".concat(CompatUtil.transitionStateName(numberHandler.mState)));
                        return;
                }
            case 5:
                AndroidEncoder androidEncoder2 = (AndroidEncoder) obj;
                MediaFormat mediaFormat = (MediaFormat) item;
                // A format change that arrives after stopping is dropped.
                if (androidEncoder2.mStopped) {
                    return;
                }
                NumberHandler numberHandler2 = androidEncoder2.mHandler;
                switch (PaintFactory.stateIndex(numberHandler2.mState)) {
                    case 0:
                    case 7:
                    case 8:
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        OutputListener outputListener;
                        Executor executor2;
                        // The listener and its executor are read together under the lock, so both
                        // come from the same registration.
                        synchronized (androidEncoder2.mHandler.mLock) {
                            NumberHandler lockedHandler = androidEncoder2.mHandler;
                            outputListener = lockedHandler.mOutputListener;
                            executor2 = lockedHandler.mOutputListenerExecutor;
                        }
                        try {
                            // The listener is called on its own executor through a tag 6 task, not
                            // on the codec callback thread.
                            executor2.execute(new DispatchTask6(outputListener, 6, mediaFormat));
                            return;
                        } catch (RejectedExecutionException e) {
                            // listener executor no longer accepts work; the format change is dropped
                            return;
                        }
                    default:
                        CodeSwitcher.throwIllegalState("Unknown state: ".concat(CompatUtil.transitionStateName(androidEncoder2.mHandler.mState)));
                        return;
                }
            case 6:
                OutputListener outputListener2 = (OutputListener) obj;
                // The format is wrapped as a callback task of kind 15 before being handed to the
                // listener.
                outputListener2.publish(new CallbackTask(15, (MediaFormat) item));
                return;
            case 7:
                ((OutputListener) obj).onError((LoadError) item);
                return;
            case 8:
                AudioSessionHolder audioSessionHolder = (AudioSessionHolder) obj;
                NalUnitTargetBuffer nalUnitTargetBuffer = (NalUnitTargetBuffer) item;
                // Several updates can be in flight. Each one carries how many acknowledgements it
                // settles, and the snapshot is applied only once the count gets back to zero.
                audioSessionHolder.pendingOperationAcks -= nalUnitTargetBuffer.count;
                // A reset is remembered in the holder so it survives until the batch completes,
                // even if later updates in the batch carry no reset.
                if (nalUnitTargetBuffer.reset) {
                    audioSessionHolder.lastReportedPlayWhenReady = nalUnitTargetBuffer.position;
                    audioSessionHolder.playWhenReadyChangeReason = true;
                }
                if (audioSessionHolder.pendingOperationAcks == 0) {
                    PacketCodec packetCodec = ((PlaybackSnapshot) nalUnitTargetBuffer.info).timeline;
                    boolean isEmpty = audioSessionHolder.playbackInfo.timeline.isEmpty();
                    int windowIndex = -1;
                    // Going from a non-empty timeline to an empty one drops the previous window
                    // and position, so no stale index outlives the timeline.
                    if (!isEmpty && packetCodec.isEmpty()) {
                        audioSessionHolder.previousWindowIndex = -1;
                        audioSessionHolder.previousPositionUs = 0L;
                    }
                    if (!packetCodec.isEmpty()) {
                        ConcatenatedTimeline concatenatedTimeline = (ConcatenatedTimeline) packetCodec;
                        List asList = Arrays.asList(concatenatedTimeline.timelines);
                        // The new timeline must hold exactly one child per media item, because
                        // owners are handed out by matching index.
                        AppUtils.checkStateSimple(asList.size() == audioSessionHolder.mediaItems.size());
                        for (int index = 0; index < asList.size(); index++) {
                            ((LazyValueHolder) audioSessionHolder.mediaItems.get(index)).owner = (PacketCodec) asList.get(index);
                        }
                    }
                    boolean reportDiscontinuity = true;
                    // This is Long.MIN_VALUE + 1. It is passed on unchanged whenever no
                    // discontinuity is reported.
                    long positionUs = -9223372036854775807L;
                    if (audioSessionHolder.playWhenReadyChangeReason) {
                        boolean bothEmpty = ((PlaybackSnapshot) nalUnitTargetBuffer.info).timeline.isEmpty() && audioSessionHolder.playbackInfo.timeline.isEmpty();
                        boolean matchesIgnoringSequence = ((PlaybackSnapshot) nalUnitTargetBuffer.info).periodId.matchesIgnoringSequence(audioSessionHolder.playbackInfo.periodId);
                        boolean samePosition = ((PlaybackSnapshot) nalUnitTargetBuffer.info).positionUs == audioSessionHolder.playbackInfo.startPositionUs;
                        // There is no discontinuity when both timelines are empty, or when the
                        // period matches (ignoring its sequence) at the same position.
                        if (bothEmpty || (matchesIgnoringSequence && samePosition)) {
                            reportDiscontinuity = false;
                        }
                        if (reportDiscontinuity) {
                            windowIndex = audioSessionHolder.getCurrentWindowIndex();
                            if (!packetCodec.isEmpty() && !((PlaybackSnapshot) nalUnitTargetBuffer.info).periodId.isAd()) {
                                PlaybackSnapshot newInfo = (PlaybackSnapshot) nalUnitTargetBuffer.info;
                                packetCodec.getPeriod(newInfo.periodId.periodUid, audioSessionHolder.period);
                                // The position is made relative to the window. For example,
                                // positionUs 2_000_000 with positionInFirstPeriodUs 500_000 gives
                                // 2_500_000.
                                positionUs = newInfo.positionUs + audioSessionHolder.period.positionInFirstPeriodUs;
                            } else {
                                positionUs = ((PlaybackSnapshot) nalUnitTargetBuffer.info).positionUs;
                            }
                        }
                    } else {
                        reportDiscontinuity = false;
                        windowIndex = -1;
                    }
                    // The flag is cleared before the snapshot is applied, so the next batch starts
                    // without a pending reset.
                    audioSessionHolder.playWhenReadyChangeReason = false;
                    audioSessionHolder.updatePlaybackInfo((PlaybackSnapshot) nalUnitTargetBuffer.info, 1, reportDiscontinuity, audioSessionHolder.lastReportedPlayWhenReady, positionUs, windowIndex, false);
                    return;
                }
                return;
            case 9:
                AppTab channel = (AppTab) obj;
                ItemCollection itemCollection = (ItemCollection) item;
                // The drive fragment is notified only while the setup flag is on and the fragment
                // is currently present.
                if (channel == AppTab.DRIVE && ((Boolean) SetupState.enabled.getValue()).booleanValue()) {
                    BaseFragment findFragment = itemCollection.findFragment(channel.name());
                    DriveFragment driveFragment = findFragment instanceof DriveFragment ? (DriveFragment) findFragment : null;
                    if (driveFragment != null) {
                        driveFragment.onVideoModeChanged();
                    }
                }
                if (channel == AppTab.SETUP) {
                    BaseFragment findFragment2 = itemCollection.findFragment(channel.name());
                    SetupFragment setupFragment = findFragment2 instanceof SetupFragment ? (SetupFragment) findFragment2 : null;
                    if (setupFragment != null && setupFragment.detailContainer != null) {
                        // pendingSection is read and cleared together, so a category opens at
                        // most once. It stays pending while the setup fragment or its detail view
                        // is absent.
                        String str = SetupState.pendingSection;
                        SetupState.pendingSection = null;
                        if (str != null) {
                            setupFragment.openCategoryByTitle(str);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                ((EventSink) obj).deliver((EventPayload) item);
                return;
            case 11:
                ImageReaderWrapper imageReaderWrapper = (ImageReaderWrapper) obj;
                ImageReaderWrapper imageReaderWrapper2 = (ImageReaderWrapper) item;
                // The first wrapper is always closed. The second one is optional and may be null.
                imageReaderWrapper.close();
                if (imageReaderWrapper2 != null) {
                    imageReaderWrapper2.close();
                    return;
                }
                return;
            case 12:
                AppLifecycleTracker appLifecycleTracker = (AppLifecycleTracker) obj;
                SessionConfig2 sessionConfig2 = (SessionConfig2) item;
                HashSet hashSet = new HashSet();
                if (appLifecycleTracker != null) {
                    hashSet.addAll((LinkedHashSet) appLifecycleTracker.contextHolder);
                }
                ((SignalOverride) sessionConfig2.throttle).getClass();
                return;
            case 13:
                EcuProfileStore ecuProfileStore = (EcuProfileStore) obj;
                StreamObserver observer2 = (StreamObserver) item;
                // An observer that subscribes before any value exists gets nothing here.
                ValueHolder valueHolder = (ValueHolder) ((ValueSource) ecuProfileStore.fileListParser).get();
                if (valueHolder != null) {
                    observer2.onNext(valueHolder.value);
                    return;
                }
                return;
            case 14:
                ResultCompleter completer = (ResultCompleter) item;
                ValueHolder valueHolder2 = (ValueHolder) ((ValueSource) ((EcuProfileStore) obj).fileListParser).get();
                // Unlike tag 13, a missing value fails the completer instead of being skipped.
                if (valueHolder2 == null) {
                    completer.fail(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer.complete(valueHolder2.value);
                    return;
                }
            case 15:
                Map.Entry entry2 = (Map.Entry) obj;
                ValueHolder valueHolder3 = (ValueHolder) item;
                ((StreamObserver) entry2.getKey()).onNext(valueHolder3.value);
                return;
            case 16:
                ((PlaybackSessionReporter) obj).reporter.reportTrackChangeEvent((TrackChangeEvent) item);
                return;
            case 17:
                ((PlaybackSessionReporter) obj).reporter.reportNetworkEvent((NetworkEvent) item);
                return;
            case 18:
                ((PlaybackSessionReporter) obj).reporter.reportPlaybackErrorEvent((PlaybackErrorEvent) item);
                return;
            case 19:
                ((PlaybackSessionReporter) obj).reporter.reportPlaybackMetrics((PlaybackMetrics) item);
                return;
            case 20:
                ((PlaybackSessionReporter) obj).reporter.reportPlaybackStateEvent((PlaybackStateEvent) item);
                return;
            case 21:
                ((Event2) obj).accept((MediaSourceEventListener) item);
                return;
            case 22:
                ((SessionBinder) item).bind((Session) obj);
                return;
            case 23:
                Surface surface = (Surface) obj;
                SurfaceTexture surfaceTexture = (SurfaceTexture) item;
                // The Surface is released before the SurfaceTexture it was created from.
                surface.release();
                surfaceTexture.release();
                return;
            case 24:
                SignalTypeSink receiverSink = (SignalTypeSink) obj;
                Context context = (Context) item;
                // Connectivity changes are delivered to the sink through a tag 2 receiver.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(new AppBroadcastReceiver(2, receiverSink), intentFilter);
                return;
            case 25:
                Context context2 = (Context) item;
                SignalTypeSink signalTypeSink = (SignalTypeSink) ((AppBroadcastReceiver) obj).target;
                // 0 stays when the connectivity state cannot be read
                int networkCapability = 0;
                ConnectivityManager connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
                lookup:
                {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            // Without the permission this throws SecurityException, which leaves
                            // the value at 0.
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException unused) {
                            break lookup;
                        }
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            // No active network, or a network that is not connected, is reported
                            // as 1.
                            networkCapability = 1;
                            break lookup;
                        }
                        int type = activeNetworkInfo.getType();
                        if (type == 1) {
                            networkCapability = 2;
                        } else if (type == 0 || type == 4 || type == 5) {
                            // mobile connections are classified by their radio subtype
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkCapability = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkCapability = 4;
                                    break;
                                case 13:
                                    networkCapability = 5;
                                    break;
                                case 18:
                                    networkCapability = 2;
                                    break;
                                case 20:
                                    // Below API 29 this subtype leaves the value at 0.
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        networkCapability = 9;
                                    }
                                    break;
                                default:
                                    networkCapability = 6;
                                    break;
                            }
                        } else if (type == 6) {
                            networkCapability = 5;
                        } else {
                            networkCapability = type != 9 ? 8 : 7;
                        }
                    }
                }
                // The telephony lookup is tried only on API 31 and above and only for value 5.
                // Every other result is reported directly, including 0 when the state could not be
                // read.
                if (Build.VERSION.SDK_INT < 31 || networkCapability != 5) {
                    signalTypeSink.reportNetworkCapability(networkCapability);
                    return;
                }
                // registering the callback delivers the current display info, which refines the type
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context2.getSystemService("phone");
                    telephonyManager.getClass();
                    TelephonyDisplayCallback displayCallback = new TelephonyDisplayCallback(signalTypeSink);
                    telephonyManager.registerTelephonyCallback(signalTypeSink.executor, displayCallback);
                    // The callback is kept only for the single registration and removed straight
                    // away, so it does not keep receiving updates.
                    telephonyManager.unregisterTelephonyCallback(displayCallback);
                    return;
                } catch (RuntimeException unused2) {
                    // If the telephony lookup throws, the coarse value 5 is still reported.
                    signalTypeSink.reportNetworkCapability(5);
                    return;
                }
            case 26:
                ((AkDroidEnc) obj).signalEndOfInputStream();
                ((DispatchTask) item).run();
                return;
            case 27:
                OverlayView.updateBitmap((OverlayView) obj, (Bitmap) item);
                return;
            case 28:
                ((PreviewSurfaceSource) obj).provideSurface((FrameSurfaceRequest) item);
                return;
            default:
                ((PreviewStage) ((FileTarget) obj).target).surfaceSource.provideSurface((FrameSurfaceRequest) item);
                return;
        }
    }
}
