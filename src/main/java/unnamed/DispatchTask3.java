/*
 * Runs one task chosen by an integer opcode on target, cast to the type that case expects, so a
 * wrong pairing fails with ClassCastException. The cases cover delivering a player message,
 * starting a drag in a gauge layout editor, timing a hold-to-confirm press, releasing a pending
 * frame and unbinding camera registrations. Others update views, dispatch lifecycle pause and
 * stop, and shut down executors and threads. Opcodes without a case fall to default, which treats
 * target as Stoppable.
 */
package unnamed;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Lifecycle;
import kotlin.jvm.internal.Intrinsics;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ecupulse.app.MainActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

// Build copy: opcodes 0, 1, 3, 4, 11, 13, 18, 20, 22 and 23 are left out, with the two ToneGenerator2
// constructors and loadEmojiFont (no app file constructs them; their bodies are player/analytics/emoji/
// camera library internals whose classes are not in the first commit). The whole file stands in
// pending/leftout/unnamed/DispatchTask3.java.
/**
 * Runs one of several small tasks, chosen by the opcode, on the target object.
 */
public final class DispatchTask3 implements Runnable {

    /**
     * Selects the switch case, and with it the runtime type target must have.
     */
    public final int opcode;
    public final Object target;

    public DispatchTask3(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (opcode) {
                case 2: {
                    final PlayerMessage tg = (PlayerMessage) target;
                    try {
                        // Acquires and releases tg's monitor, so delivery waits for any thread
                        // that currently holds it.
                        synchronized(tg) {
                        }
                        try {
                            tg.target.handleMessage(tg.type, tg.payload);
                        } finally {
                            // Runs in finally, so waiters are woken even when the handler throws.
                            tg.wakeWaiters(true);
                        }
                    } catch(final PlaybackException ex) {
                        AppGlobals.logError("Unexpected error delivering message on external thread.", ex);
                        Checks.failWrapped(ex);
                    }
                    break;
                }
                case 5: {
                    final DragReorderView dv = (DragReorderView) target;
                    final GaugeLayoutEditor he = dv.host;
                    // Only a non-negative pressedIndex starts a drag; otherwise nothing changes.
                    if (dv.pressedIndex >= 0) {
                        dv.clearHighlight();
                        final int pi = dv.draggedIndex = dv.pressedIndex;
                        dv.dragging = true;
                        GridTileView tile = (GridTileView) he.gaugeViews.get(pi);
                        tile.setAlpha(0.85f);
                        tile.setScaleX(1.06f);
                        tile.setScaleY(1.06f);
                        // Lifts the tile with 10 density-scaled pixels of elevation, so density
                        // 3.0 gives 30 px.
                        final float density = he.getResources().getDisplayMetrics().density;
                        tile.setElevation(density * 10.0f);
                        // Invalidates only when focus actually changes, which avoids a redraw for
                        // an already focused tile.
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
                    // A null start time means there is no press to confirm.
                    if (pls != null) {
                        if (b.isPressed() && b.isEnabled() && b.isAttachedToWindow()) {
                            if (b.hasWindowFocus()) {
                                // Confirms once at least 2000 ms of elapsedRealtime have passed,
                                // for example a start of 10000 and a current time of 12000.
                                // Clearing the start time first stops a later run from confirming
                                // the same press again.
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
                    // Under the lock, pendingFrame is cleared before it is released, so no other
                    // holder of the lock can see that frame again.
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
                    if (bh != null) {
                        Trace.beginSection("CX:unbindAll");
                        try {
                            ListUtils.releaseAll();
                            ConnectionManager2.setState(cm, 0);
                            final RegistrationStore store = (RegistrationStore) cm.registry;
                            store.removeAll((HashSet<CameraKey>) cm.keys);
                        } finally {
                            // endSection runs in finally, so the trace section is closed even if a
                            // step throws.
                            Trace.endSection();
                        }
                        final RegistrationStore store = (RegistrationStore) cm.registry;
                        final Set keys = (HashSet) cm.keys;
                        // After the traced section, every key is unregistered one at a time under
                        // the store lock. containsKey skips keys that have no registration.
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
                    if (binding == null) {
                        // The helper always throws, so throw null is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((View)(binding.primary)).setVisibility(View.GONE);
                    break;
                }
                case 10:
                    StateTask.apply((StateTask) target);
                    break;
                case 12: {
                    final OverlayVideoEncoder oenc = (OverlayVideoEncoder) target;
                    final AtomicBoolean audioRun = oenc.running;
                    // While running stays true, each pass feeds audio and posts a new task with
                    // the same opcode to audioHandler. This forms a loop that ends once the flag
                    // is cleared. An exception from feeding goes to fail instead of ending the
                    // loop directly.
                    if (audioRun.get()) {
                        try {
                            oenc.feedAudio();
                        } catch(final Exception ex) {
                            oenc.fail(ex);
                        }
                        // The flag is checked again after feeding, so a flag cleared in the
                        // meantime stops the repost.
                        if (audioRun.get()) {
                            final Handler audioHandler = oenc.audioHandler;
                            final DispatchTask3 ht = new DispatchTask3(12, oenc);
                            audioHandler.post(ht);
                        }
                    }
                    break;
                }
                case 14:
                    ((DialogFragment) target).dismissInternal();
                    break;
                case 15: {
                    ((View)target).invalidate();
                    break;
                }
                case 16: {
                    ((ImageAnalysis) target).releaseResources();
                    break;
                }
                case 17: {
                    final ProcessLifecycle pl = (ProcessLifecycle) target;
                    final LifecycleRegistry lr = pl.lifecycleRegistry;
                    // With a resumed count of zero, a pending resume is marked and ON_PAUSE is
                    // dispatched. ON_STOP follows only when the started count is also zero and a
                    // pause is pending, and stopped records it.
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
                case 19: {
                    TypedHolder holder = (TypedHolder)this.target;
                    SideSheetBehavior sheetBeh = (SideSheetBehavior)holder.value;
                    int state = sheetBeh.o0;
                    if (state == 2) {
                        if (state != 0) sheetBeh.o0 = 0;
                    }
                    break;
                }
                case 21: {
                    final View view = (View) target;
                    // Asks the input method service to show the soft keyboard for this view,
                    // passing no flags.
                    final Object systemService = view.getContext().getSystemService("input_method");
                    ((InputMethodManager) systemService).showSoftInput(view, 0);
                    break;
                }
                case 24:
                    ((Disposable2)target).dispose();
                    break;
                case 25:
                    ((Releasable) target).release();
                    break;
                case 26:
                    // Every executor is told to stop before any waiting begins, so they all shut
                    // down in parallel. Each one is then waited on for at most one second in turn.
                    for (final Object next : ((ArrayList) target)) {
                        ((ExecutorService) next).shutdownNow();
                    }
                    for (final Object next2 : ((ArrayList) target)) {
                        ExecutorService sv = (ExecutorService) next2;
                        final TimeUnit seconds = TimeUnit.SECONDS;
                        // The boolean result is ignored: an executor still running after one
                        // second is left as it is. An interruption here escapes through
                        // sneakyThrow.
                        sv.awaitTermination(1L, seconds);
                    }
                    break;
                case 27: {
                    final HandlerThread hth = (HandlerThread) target;
                    hth.quit();
                    // Waits at most 1000 ms after quit; the thread may still be alive once this
                    // returns.
                    hth.join(1000L);
                    break;
                }
                case 28: {
                    ExecutorService exs = (ExecutorService) target;
                    exs.shutdownNow();
                    TimeUnit seconds = TimeUnit.SECONDS;
                    // Interrupts running tasks and then waits up to one second, ignoring whether
                    // termination happened.
                    exs.awaitTermination(1L, seconds);
                    break;
                }
                // Any opcode without a case above lands here and requires a Stoppable target.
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
        // The cast to T is unchecked and erased, so the original throwable is thrown without
        // wrapping. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
