package unnamed;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ecupulse.app.MainActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several small tasks, chosen by the opcode, on the target object.
 */
public final class DispatchTask3 implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 28 each have their own branch, and any other value
     * treats the target as a Stoppable.
     */
    public final int opcode;
    public final Object target;

    public DispatchTask3(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }
    /**
     * Always opcode 2. Only the message is stored as the target, so the generator argument has no
     * effect.
     */
    public DispatchTask3(ToneGenerator2 onPlaybackFinished, PlayerMessage message) {
        this.opcode = 2;
        this.target = message;
    }
    /**
     * Always opcode 1 with the generator as the target. The int argument is not stored.
     */
    public DispatchTask3(ToneGenerator2 tg, int ignored) {
        this.opcode = 1;
        this.target = tg;
    }

    @Override
    public final void run() {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow, so
        // branches can call join and awaitTermination inside run().
        try {
            switch (opcode) {
                case 0: {
                    final AudioSessionHolder h = (AudioSessionHolder) target;
                    final int sessionId = DelayKt.audioManager(h.context).generateAudioSessionId();
                    final AudioSessionTracker tr = h.tracker;
                    // A session id of -1 is stored and compared as 0.
                    final int v = sessionId == -1 ? 0 : sessionId;
                    final Looper myLooper = Looper.myLooper();
                    final Object currentSessionId;
                    // Reads the id that belongs to the current thread. On any looper other than
                    // the main one, it must be the background executor's looper, or
                    // checkStateSimple fails.
                    if (myLooper == ((EventExecutor) tr.mainExecutor).handler.getLooper()) {
                        currentSessionId = tr.mainSessionId;
                    } else {
                        AppUtils.checkStateSimple(myLooper == ((EventExecutor) tr.backgroundExecutor).handler.getLooper());
                        currentSessionId = tr.backgroundSessionId;
                    }

                    // An unchanged id posts nothing and sends no message.
                    if (((Integer) currentSessionId).intValue() != v) {
                        tr.backgroundSessionId = v;

                        final PostedUpdate posted = new PostedUpdate(tr, v, 0);

                        EventExecutor eventExecutor = (EventExecutor) tr.mainExecutor;
                        // The update is not posted once the main executor's thread has died.
                        if (eventExecutor.handler.getLooper().getThread().isAlive()) {
                            eventExecutor.post(posted);
                        }
                        final EventExecutor messageExecutor = h.session.messageExecutor;
                        final MessageBuilder mb = messageExecutor.obtainMessage(40, v, 0);
                        final Handler hand = messageExecutor.handler;
                        final Message msg = mb.message;
                        // Message 40, carrying the new id, goes ahead of messages already queued
                        // on the message executor.
                        hand.sendMessageAtFrontOfQueue(msg);
                        mb.send();
                    }
                    break;
                }
                case 1: {
                    final ToneGenerator2 tg = (ToneGenerator2) target;
                    final EventLogger eventLogger = tg.eventLogger;
                    final long eventTime = eventLogger.getEventTime();
                    eventLogger.sendEvent(eventTime, 1034, new IntEvent(10));
                    break;
                }
                case 2: {
                    final PlayerMessage tg = (PlayerMessage) target;
                    try {
                        synchronized(tg) {
                        }
                        try {
                            tg.target.handleMessage(tg.type, tg.payload);
                        } finally {
                            // Waiters are woken even when handleMessage throws.
                            tg.wakeWaiters(true);
                        }
                    } catch(final PlaybackException ex) {
                        AppGlobals.logError("Unexpected error delivering message on external thread.", ex);
                        Checks.failWrapped(ex);
                    }
                    break;
                }
                case 3:
                    loadEmojiFont();
                    break;
                case 4: {
                    final Iterator iterator = ((ItemCollection) target).items.iterator();
                    if (iterator.hasNext()) {
                        throw PaintFactory.throwConcurrentModification(iterator);
                    }
                    break;
                }
                case 5: {
                    final DragReorderView dv = (DragReorderView) target;
                    final GaugeLayoutEditor he = dv.host;
                    // A negative pressedIndex means no tile is pressed, so nothing changes.
                    if (dv.pressedIndex >= 0) {
                        dv.clearHighlight();
                        final int pi = dv.draggedIndex = dv.pressedIndex;
                        dv.dragging = true;
                        GridTileView tile = (GridTileView) he.gaugeViews.get(pi);
                        tile.setAlpha(0.85f);
                        tile.setScaleX(1.06f);
                        tile.setScaleY(1.06f);
                        // Elevation is 10 dp in pixels. For example, a density of 2.0 gives 20.
                        final float density = he.getResources().getDisplayMetrics().density;
                        tile.setElevation(density * 10.0f);
                        // Invalidates only when the focus flag actually changes.
                        if (!tile.focused) {
                            tile.focused = true;
                            tile.invalidate();
                        }
                        dv.performHapticFeedback(0);
                    }
                    break;
                }
                case 6: {
                    final HoldToConfirmButton b = (HoldToConfirmButton) target;
                    Long pls = b.pressStartTime;
                    // A null start time means no hold is in progress.
                    if (pls != null) {
                        if (b.isPressed() && b.isEnabled() && b.isAttachedToWindow()) {
                            if (b.hasWindowFocus()) {
                                // Confirms after the press has been held for 2000 ms of
                                // elapsedRealtime. The start time is cleared first, so one press
                                // confirms only once.
                                if (SystemClock.elapsedRealtime() - pls >= 2000L) {
                                    b.pressStartTime = null;
                                    b.pulseConfirm();
                                }
                            }
                        }
                    }
                    break;
                }
                case 7: {
                    final PlayerController swapFrames = (PlayerController) target;
                    // The frame is detached under the lock before it is released, so other holders
                    // of the lock never see a released pending frame.
                    synchronized(swapFrames.lock) {
                        swapFrames.pendingTask = null;
                        FrameImage pf = swapFrames.pendingFrame;
                        if (pf != null) {
                            swapFrames.pendingFrame = null;
                            swapFrames.releaseFrame(pf);
                        }
                    }
                    break;
                }
                case 8: {
                    final ConnectionManager2 cm = (ConnectionManager2) target;
                    final BindingHolder bh = (BindingHolder) cm.binding;
                    // Without a binding there is nothing to unbind.
                    if (bh != null) {
                        Trace.beginSection("CX:unbindAll");
                        try {
                            ListUtils.releaseAll();
                            ConnectionManager2.setState(cm, 0);
                            final RegistrationStore store = (RegistrationStore) cm.registry;
                            store.removeAll((HashSet<CameraKey>) cm.keys);
                        } finally {
                            Trace.endSection();
                        }
                        final RegistrationStore store = (RegistrationStore) cm.registry;
                        final Set keys = (HashSet) cm.keys;
                        // Only keys that are still registered are unregistered, all under the
                        // store lock.
                        synchronized(store.lock) {
                            // A null key set means every registered key.
                            for (Iterator iterator = (keys == null ? store.registrations.keySet() : keys).iterator(); iterator.hasNext();) {
                                final CameraKey key = (CameraKey) iterator.next();
                                if (store.registrations.containsKey(key)) {
                                    store.unregisterInternal((Registration) store.registrations.get(key));
                                }
                            }
                        }
                    }
                    break;
                }
                case 9: {
                    final MainActivity.Binding binding = ((MainActivity) target).binding;
                    // An unset binding throws before any view is touched.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View)(binding.primary)).setVisibility(View.GONE);
                    break;
                }
                case 10:
                    StateTask.apply((StateTask) target);
                    break;
                case 11: {
                    final CountryUpdater cu = (CountryUpdater) target;
                    final CountryHolder h = (CountryHolder) cu.holderRef.get();
                    // Once the holder is gone, nothing is updated.
                    if (h == null) {
                        break;
                    }
                    final int n = cu.provider.getNetworkType();
                    final CountryState countryState = h.state;
                    synchronized(countryState) {
                        // After a type has been recorded, the update continues only while pending
                        // is set.
                        if (countryState.lastType != 0) {
                            if (!countryState.pending) {
                                break;
                            }
                        }
                        // Updates only when the network type changed or no country is known yet.
                        if (countryState.lastType != n || countryState.countryIso == null) {
                            countryState.lastType = n;
                            // Types 0, 1 and 8 record the type but skip the country lookup, the
                            // sample and the resets.
                            if (n != 1 && n != 0 && n != 8) {
                                if (countryState.countryIso == null) {
                                    String iso;
                                    Context context = countryState.context;
                                    TelephonyManager tm;
                                    String it;
                                    // Uses the network country when the context, the telephony
                                    // service and a non-empty ISO are all available. Otherwise it
                                    // falls back to the default locale's country.
                                    if ((context != null) && (tm = (TelephonyManager)context.getSystemService("phone")) != null && !TextUtils.isEmpty(it = tm.getNetworkCountryIso())) {
                                        iso = AppGlobals.normalizeCountryCode(it);
                                    } else {
                                        String str = Locale.getDefault().getCountry();
                                        iso = AppGlobals.normalizeCountryCode(str);
                                    }

                                    countryState.countryIso = iso;
                                }
                                countryState.currentState = countryState.resolveState(n);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                int i = 0;
                                // The first sample reports 0 ms elapsed. The int cast wraps for
                                // gaps above Integer.MAX_VALUE ms, about 24.8 days.
                                if (countryState.sampleCount > 0) {
                                    i = (int) (elapsedRealtime - countryState.lastSampleTime);
                                }
                                long j = countryState.pendingDuration;
                                countryState.reportSample(i, j, countryState.currentState);
                                countryState.lastSampleTime = elapsedRealtime;
                                // Counters and the buffer are reset after reporting, so the next
                                // sample starts from zero.
                                countryState.pendingDuration = 0L;
                                countryState.totalCount = 0L;
                                countryState.totalDuration = 0L;
                                StatsBuffer buff = countryState.buffer;
                                ((ArrayList) buff.entries).clear();
                                buff.lastIndex = -1;
                                buff.writeIndex = 0;
                                buff.readIndex = 0;
                            }
                        }
                    }
                    break;
                }
                case 12: {
                    final OverlayVideoEncoder oenc = (OverlayVideoEncoder) target;
                    final AtomicBoolean audioRun = oenc.running;
                    // Keeps feeding audio by reposting itself while running is set. A failure goes
                    // to fail(), and the task is reposted only if running is still set after
                    // feeding.
                    if (audioRun.get()) {
                        try {
                            oenc.feedAudio();
                        } catch(final Exception ex) {
                            oenc.fail(ex);
                        }
                        if (audioRun.get()) {
                            final Handler audioHandler = oenc.audioHandler;
                            final DispatchTask3 ht = new DispatchTask3(12, oenc);
                            audioHandler.post(ht);
                        }
                    }
                    break;
                }
                case 13: {
                    final PlaybackSession ps = (PlaybackSession) target;
                    ps.retryCount = ps.retryCount - 1;
                    break;
                }
                case 14:
                    ((DialogFragment) target).dismissInternal();
                    break;
                case 15: {
                    ((OverlayView)target).invalidate();
                    break;
                }
                case 16: {
                    ((ImageAnalysis) target).releaseResources();
                    break;
                }
                case 17: {
                    final ProcessLifecycle pl = (ProcessLifecycle) target;
                    final LifecycleRegistry lr = pl.lifecycleRegistry;
                    // With no resumed activities this sends ON_PAUSE. ON_STOP follows only when
                    // nothing is started and a pause has already been marked pending.
                    if (pl.resumedCount == 0) {
                        pl.pendingResume = true;
                        lr.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    if (pl.startedCount == 0) {
                        if (pl.pendingResume) {
                            lr.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                            pl.stopped = true;
                        }
                    }
                    break;
                }
                case 18: {
                    final CombineFlowBuilder bridge = (CombineFlowBuilder) target;
                    final ScanSession s = (ScanSession) bridge.session;
                    // A finished session is left untouched.
                    if (!s.finished) {
                        SurfaceRequest surfaceRequest = s.surfaceRequest;
                        Callback3 listener = s.listener;
                        CameraController session = s.controller;
                        Objects.toString(session.cameraId);
                        final Builder builder = session.builder;
                        builder.prepare();
                        AppUtils2.nonCancellationPropagating(builder.handle)
                                .addListener(new DispatchTask(s, surfaceRequest, listener, 23), session.executor);
                    }
                    break;
                }
                case 19: {
                    TypedHolder holder = (TypedHolder)this.target;
                    SideSheetBehavior sheetBeh = (SideSheetBehavior)holder.value;
                    int state = sheetBeh.o0;
                    if (state == 2) {
                        if (state != 0) sheetBeh.o0 = 0;
                    }
                    break;
                }
                case 20: {
                    final ContractResult sr = (ContractResult) target;
                    final ActionHandler b = (ActionHandler) sr.value;
                    b.pendingStart = true;
                    // pendingStart is always set, but start() runs only in phase 2.
                    if (b.phase == 2) {
                        b.start();
                    }
                    break;
                }
                case 21: {
                    final View view = (View) target;
                    final Object systemService = view.getContext().getSystemService("input_method");
                    ((InputMethodManager) systemService).showSoftInput(view, 0);
                    break;
                }
                case 22: {
                    final VideoSurfaceHolder holder = (VideoSurfaceHolder) target;
                    final Surface surface = holder.surface;
                    // Outputs are cleared before the surface is released, so no listener keeps a
                    // released surface.
                    if (surface != null) {
                        // The list is iterated over a snapshot, so listeners added or removed
                        // meanwhile do not break the loop.
                        for (final HolderWrapper wrapper : (CopyOnWriteArrayList<HolderWrapper>) holder.listeners) {
                            wrapper.target.setOutput(null);
                        }
                    }
                    final SurfaceTexture surfaceTexture = holder.surfaceTexture;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }

                    // Fields are cleared, so a second run releases nothing again.
                    holder.surfaceTexture = null;
                    holder.surface = null;
                    break;
                }
                case 23: {
                    final ContinuationState continuationState = (ContinuationState) target;
                    final ResourceMap resources = (ResourceMap) continuationState.resources;
                    if (resources != null) {
                        for (final Disposable value : (Collection<Disposable>) resources.values()) {
                            value.dispose();
                        }
                    }
                    break;
                }
                case 24:
                    ((Disposable2)target).dispose();
                    break;
                case 25:
                    ((Releasable) target).release();
                    break;
                case 26:
                    // All executors are told to stop before any is awaited, so they shut down
                    // together. Each wait is at most 1 s; for example, three stuck executors take
                    // about 3 s.
                    for (final Object next : ((ArrayList) target)) {
                        ((ExecutorService) next).shutdownNow();
                    }
                    for (final Object next2 : ((ArrayList) target)) {
                        ExecutorService sv = (ExecutorService) next2;
                        final TimeUnit seconds = TimeUnit.SECONDS;
                        sv.awaitTermination(1L, seconds);
                    }
                    break;
                case 27: {
                    final HandlerThread hth = (HandlerThread) target;
                    hth.quit();
                    // Waits at most 1000 ms, so the thread may still be alive afterwards.
                    hth.join(1000L);
                    break;
                }
                case 28: {
                    ExecutorService exs = (ExecutorService) target;
                    exs.shutdownNow();
                    TimeUnit seconds = TimeUnit.SECONDS;
                    exs.awaitTermination(1L, seconds);
                    break;
                }
                // Reached for any opcode below 0 or above 28.
                default: {
                    Stoppable mgr = (Stoppable) target;
                    mgr.stop();
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from join or awaitTermination) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates with its own type.
        throw (T) thrown;
    }

    /**
     * Fetches the font, builds the typeface and metadata, and reports the result or the failure to
     * the listener under the lock.
     */
    private final void loadEmojiFont() {
        EmojiCompatLoader L = (EmojiCompatLoader) target;

        synchronized(L.lock) {
            // Without a listener this returns before fetching, and complete() is not called.
            if (L.listener == null) return;
        }

        try {
            final FontFetchResult result;
            result = L.fetchFonts();
            if(result.statusCode == 2) {
                Object lock = L.lock;
                synchronized(lock) {
                }
            }

            // Any non-zero status is reported to the listener as a failure.
            if (result.statusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + result.statusCode + ")");
            }
            final CameraUseCaseAdapterProvider meta;
            Typeface from;
            try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context ctx = L.context;
                FontFetchResult[] fr = new FontFetchResult[] {result};

                FontCompatLoader compat = FontHelper.compat;
                Trace.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    from = compat.createFromFontInfo(ctx, fr, 0);
                } finally {
                    Trace.endSection();
                }
                final MappedByteBuffer mapFontFile = AppUtils.mapFontFile(L.context, result.path);
                // A font file that cannot be mapped and a null typeface both end in the same
                // failure.
                if (mapFontFile != null && from != null) {
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        meta = new CameraUseCaseAdapterProvider(from, BaseState.parseMetadata(mapFontFile));
                    } finally {
                        Trace.endSection();
                    }
                } else {
                    throw new RuntimeException("Unable to open file.");
                }
            } finally {
                Trace.endSection();
            }

            // The listener is read again under the lock. If it is null by now, no callback is
            // made, but complete() still runs.
            synchronized(L.lock) {
                final LoadCallback listener = L.listener;
                if (listener != null) {
                    listener.onResult(meta);
                }
            }
            L.complete();
        } catch (final Throwable d) {
            synchronized(L.lock) {
                final LoadCallback listener = L.listener;
                if (listener != null) {
                    listener.onFailure(d);
                }
            }
            L.complete();
        }
    }
}
