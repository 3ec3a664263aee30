package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

import com.ecupulse.app.EcuPulseApp;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Runs one of many unrelated actions, chosen by kind. Each case casts payload to the type that
 * case expects, so pairing a kind with the wrong payload fails with ClassCastException when run.
 * Kinds without a case of their own fall to the default branch, which treats the payload as a
 * DefaultTask.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object obj) {
        this.kind = kind;
        this.payload = obj;
    }

    /**
     * Always kind 9. The boolean only selects this overload and is not stored.
     */
    public DispatchRunnable(CombineFlowBuilder payload, boolean ignored) {
        this.kind = 9;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        switch (i) {
            case 0: {
                final Activity activity = (Activity)obj;
                // A finishing activity is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                final Handler handler = ActivityProbe.mainHandler;
                final Method recreateMethod = ActivityProbe.recreateMethod;
                final int sdkInt = Build.VERSION.SDK_INT;
                // From API 28 on, the plain platform recreate is used and no reflection is
                // involved.
                if (sdkInt >= 28) {
                    activity.recreate();
                    return;
                }
                // API 27 needs the reflected relaunch method, so if it was not resolved this falls
                // back to a plain recreate.
                if (sdkInt == 27 && recreateMethod == null) {
                    activity.recreate();
                    return;
                }
                // When neither probed field was resolved, the reflective path cannot run.
                if (ActivityProbe.instanceField == null && ActivityProbe.taskField == null) {
                    activity.recreate();
                    return;
                }
                try {
                    final Object value = ActivityProbe.tokenField.get(activity);
                    if (value != null) {
                        final Object value2 = ActivityProbe.recordField.get(activity);
                        if (value2 != null) {
                            final Application application = activity.getApplication();
                            // The tracker is registered before the relaunch so it observes the
                            // recreated activity's lifecycle.
                            final ActivityTracker activityTracker = new ActivityTracker(activity);
                            application.registerActivityLifecycleCallbacks(activityTracker);
                            handler.post(new TaskRunnable3(activityTracker, 1, value));
                            // API 27 relaunches through the reflected method, older versions recreate directly
                            final boolean b = sdkInt == 27;
                            try {
                                if (b) {
                                    // Arguments are positional. Their count (nine) and order must
                                    // match the reflected method's signature exactly, or invoke
                                    // throws.
                                    recreateMethod.invoke(value2, new Object[] { value, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE });
                                    return;
                                }
                                activity.recreate();
                            }
                            finally {
                                // This runs in finally, so the tracker is removed even when invoke
                                // throws. Being posted, it runs after the task queued above on the
                                // same handler.
                                handler.post(new TaskRunnable2(application, 2, activityTracker));
                            }
                            return;
                        }
                    }
                }
                catch (final Throwable t) {
                    // any reflection failure falls back to a plain recreate below
                }
                // Reached when a reflected value is null or when reflection threw.
                activity.recreate();
                return;
            }
            case 2: {
                // The payload's clockHolder.target is the scheduler that is actually ticked.
                final FrameScheduler frameScheduler = (FrameScheduler)((FrameScheduler)obj).clockHolder.target;
                // uptimeMillis becomes each target's new start time, and uptimeMillis2 is compared
                // against the start delays.
                final long uptimeMillis = SystemClock.uptimeMillis();
                final ArrayList animations = frameScheduler.animations;
                final long uptimeMillis2 = SystemClock.uptimeMillis();
                for (int i2 = 0; i2 < animations.size(); ++i2) {
                    final AnimationTarget animationTarget = (AnimationTarget)animations.get(i2);
                    if (animationTarget != null) {
                        final AnimationMap timeouts = frameScheduler.timeouts;
                        final Long n = (Long)timeouts.get(animationTarget);
                        if (n != null) {
                            // still waiting for its start delay
                            if (n >= uptimeMillis2) {
                                continue;
                            }
                            // The delay has passed, so the entry is dropped and not checked again.
                            timeouts.remove(animationTarget);
                        }
                        final long startTime = animationTarget.startTime;
                        // This is the target's first frame, so its start is recorded and its
                        // current value applied without stepping the spring.
                        if (startTime == 0L) {
                            animationTarget.startTime = uptimeMillis;
                            animationTarget.applyValue(animationTarget.value);
                        }
                        else {
                            animationTarget.startTime = uptimeMillis;
                            final FrameScheduler currentScheduler = AnimationTarget.currentScheduler();
                            final long n2;
                            // A zero speed scale pins the elapsed time to Integer.MAX_VALUE
                            // instead of dividing by zero.
                            if (currentScheduler.speedScale == 0.0f) {
                                n2 = Integer.MAX_VALUE;
                            }
                            else {
                                // For example, 16 ms elapsed with speedScale 0.5 advances the
                                // spring by 32 ms.
                                n2 = (long)((uptimeMillis - startTime) / currentScheduler.speedScale);
                            }
                            final float pendingTarget = animationTarget.pendingTarget;
                            final boolean finished;
                            // A snap applies any pending target, jumps to the final position with
                            // zero velocity and ends the animation this frame.
                            if (animationTarget.snapRequested) {
                                if (pendingTarget != Float.MAX_VALUE) {
                                    animationTarget.spring.finalPosition = pendingTarget;
                                    // Float.MAX_VALUE marks that no target is pending.
                                    animationTarget.pendingTarget = Float.MAX_VALUE;
                                }
                                animationTarget.value = (float)animationTarget.spring.finalPosition;
                                animationTarget.velocity = 0.0f;
                                animationTarget.snapRequested = false;
                                finished = true;
                            }
                            else {
                                final SpringModel spring = animationTarget.spring;
                                final float value3 = animationTarget.value;
                                final float velocity = animationTarget.velocity;
                                if (pendingTarget != Float.MAX_VALUE) {
                                    // advance half a step towards the old target, then the rest towards the new one
                                    final SpringState firstHalf = spring.update(value3, velocity, n2 / 2L);
                                    final SpringModel spring2 = animationTarget.spring;
                                    spring2.finalPosition = animationTarget.pendingTarget;
                                    animationTarget.pendingTarget = Float.MAX_VALUE;
                                    // Integer halving drops an odd millisecond, so 33 ms becomes
                                    // two steps of 16 ms.
                                    final SpringState secondHalf = spring2.update(firstHalf.value, firstHalf.velocity, n2 / 2L);
                                    animationTarget.value = secondHalf.value;
                                    animationTarget.velocity = secondHalf.velocity;
                                }
                                else {
                                    final SpringState state = spring.update(value3, velocity, n2);
                                    animationTarget.value = state.value;
                                    animationTarget.velocity = state.velocity;
                                }
                                // The value is clamped into [minValue, maxValue] before the settle
                                // check.
                                animationTarget.value = Math.max(animationTarget.value, animationTarget.minValue);
                                animationTarget.value = Math.min(animationTarget.value, animationTarget.maxValue);
                                final SpringModel spring3 = animationTarget.spring;
                                // The animation is settled only when both the speed and the
                                // distance to the final position are under their thresholds. It is
                                // then placed exactly on the final position.
                                if (Math.abs(animationTarget.velocity) < spring3.velocityThreshold && Math.abs(animationTarget.value - (float)spring3.finalPosition) < spring3.valueThreshold) {
                                    animationTarget.value = (float)animationTarget.spring.finalPosition;
                                    animationTarget.velocity = 0.0f;
                                    finished = true;
                                }
                                else {
                                    finished = false;
                                }
                            }
                            // Clamping again keeps snapped results inside the range as well.
                            animationTarget.value = Math.min(animationTarget.value, animationTarget.maxValue);
                            animationTarget.value = Math.max(animationTarget.value, animationTarget.minValue);
                            animationTarget.applyValue(animationTarget.value);
                            if (finished) {
                                final ArrayList listeners = animationTarget.listeners;
                                animationTarget.active = false;
                                final FrameScheduler currentScheduler2 = AnimationTarget.currentScheduler();
                                currentScheduler2.timeouts.remove(animationTarget);
                                final ArrayList animations2 = currentScheduler2.animations;
                                final int index = animations2.indexOf(animationTarget);
                                if (index >= 0) {
                                    // The slot is nulled rather than removed so that the outer
                                    // loop's indices stay valid. The dirty flag schedules
                                    // compaction after the loop.
                                    animations2.set(index, null);
                                    currentScheduler2.dirty = true;
                                }
                                animationTarget.startTime = 0L;
                                animationTarget.running = false;
                                for (int i3 = 0; i3 < listeners.size(); ++i3) {
                                    if (listeners.get(i3) != null) {
                                        final ValueListener2 valueListener2 = (ValueListener2)listeners.get(i3);
                                        final float value4 = animationTarget.value;
                                        valueListener2.getClass();
                                        if (value4 < 1.0f) {
                                            throw null;
                                        }
                                        throw null;
                                    }
                                }
                                // Null listeners are pruned back to front, so each removal leaves
                                // the indices not yet visited unchanged.
                                for (int j = listeners.size() - 1; j >= 0; --j) {
                                    if (listeners.get(j) == null) {
                                        listeners.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }
                // Nulled slots are compacted only here, after iteration over animations is
                // finished.
                if (frameScheduler.dirty) {
                    for (int l = animations.size() - 1; l >= 0; --l) {
                        if (animations.get(l) == null) {
                            animations.remove(l);
                        }
                    }
                    // Once nothing is animating on API 33 and later, the duration scale listener
                    // is unregistered and its holder cleared.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        final SessionOptions durationHolder = frameScheduler.durationHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((AnimatorScaleListener)durationHolder.target);
                        durationHolder.target = null;
                    }
                    frameScheduler.dirty = false;
                }
                // A new frame is requested only while animations remain, so the loop stops by
                // itself when the list is empty.
                if (animations.size() > 0) {
                    final SessionOptions frameHolder = frameScheduler.frameHolder;
                    final DispatchRunnable frameCallback = frameScheduler.frameCallback;
                    ((Choreographer)frameHolder.target).postFrameCallback(new FrameCallbackRunner(frameCallback));
                }
                return;
            }
            case 3: {
                final CountdownTimer countdownTimer = (CountdownTimer)obj;
                // Decrementing and testing under the lock makes each concurrent tick count exactly
                // once.
                synchronized (countdownTimer.lock) {
                    if (!countdownTimer.finished) {
                        final long ticksLeft = countdownTimer.ticksLeft -= 1L;
                        if (ticksLeft <= 0L) {
                            // A count below zero means more ticks arrived than expected. It is
                            // stored as an error rather than finishing a second time.
                            if (ticksLeft < 0L) {
                                final IllegalStateException error = new IllegalStateException();
                                // Java monitors are reentrant, so locking the same object again
                                // here does not block.
                                synchronized (countdownTimer.lock) {
                                    countdownTimer.error = error;
                                }
                            }
                            else {
                                countdownTimer.finish();
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                final BroadcastReceiverWrapper broadcastReceiverWrapper = (BroadcastReceiverWrapper)obj;
                // The player is updated only while the holder is active.
                if (broadcastReceiverWrapper.holder.active) {
                    broadcastReceiverWrapper.listener.player.updatePlayWhenReady(3, false);
                    return;
                }
                return;
            }
            case 24: {
                ((ViewController)obj).refresher.refresh();
                return;
            }
            case 11: {
                MathUtil.cancelQuietly(((ServiceStopper)obj).service);
                return;
            }
            case 13: {
                ((CarouselLayoutManager)obj).p0();
                return;
            }
            case 25: {
                final DriveFragment driveFragment = (DriveFragment)obj;
                final Map elm_PID_MAP = DriveFragment.ELM_PID_MAP;
                driveFragment.updateMicChip((VoiceState)VoiceCommandController.recognitionState.getValue());
                return;
            }
            case 9: {
                ((CombineFlowBuilder)obj).getClass();
                return;
            }
            case 27: {
                final AbstractMap resources = (ResourceMap)((HolderWithMap)obj).resources;
                if (resources != null) {
                    for (ManagedResource resource : (Collection<ManagedResource>)resources.values()) {
                        resource.dispose();
                    }
                }
                return;
            }
            case 18: {
                final EventLogger eventLogger = (EventLogger)obj;
                eventLogger.dispatch(eventLogger.snapshot(), 1028, new IntEvent(18));
                eventLogger.flusher.flush();
                return;
            }
            case 12: {
                ProgressTracker progressTracker = (ProgressTracker)obj;
                ResumableStep step = new ResumableStep(progressTracker, null, 5);
                EcuPulseUtils.runBlockingLoop(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, step);
                return;
            }
            case 7: {
                MathUtil.cancelQuietly(((AudioRestrictionController)obj).scope);
                return;
            }
            case 19: {
                final PeriodicTask periodicTask = (PeriodicTask)obj;
                // Once elapsed reaches 300000, a resync is flagged and the counter starts again
                // from zero.
                if (periodicTask.elapsed >= 300000L) {
                    ((FlashSyncEliteManager)periodicTask.owner.target).resyncRequested = true;
                    periodicTask.elapsed = 0L;
                }
                return;
            }
            case 14: {
                CdcAcmSerialDriver.CdcAcmSerialPort.a((CdcAcmSerialDriver.CdcAcmSerialPort)obj);
                return;
            }
            case 17: {
                LifecycleDialog.superOnBackPressed((LifecycleDialog)obj);
                return;
            }
            case 10: {
                final ThreadBoundDispatcher threadBoundDispatcher = (ThreadBoundDispatcher)obj;
                threadBoundDispatcher.getClass();
                // The dispatch happens only on the bound thread. On any other thread this kind
                // does nothing.
                if (Thread.currentThread() == threadBoundDispatcher.boundThread) {
                    threadBoundDispatcher.dispatch(-1, new CodeSwitcher(9));
                    return;
                }
                return;
            }
            case 20: {
                ((ClosableResource)obj).close();
                return;
            }
            case 21: {
                final DeferredUpdater deferredUpdater = (DeferredUpdater)obj;
                deferredUpdater.pending = true;
                deferredUpdater.flush();
                return;
            }
            case 15: {
                ((Activity)obj).invalidateOptionsMenu();
                return;
            }
            case 16: {
                final FrameDrawListener frameDrawListener = (FrameDrawListener)obj;
                final Runnable target = frameDrawListener.target;
                if (target != null) {
                    target.run();
                    // The target is cleared after it runs, so later calls do nothing until a new
                    // target is set.
                    frameDrawListener.target = null;
                    return;
                }
                return;
            }
            case 6: {
                ((AudioRouteManager)obj).refresh();
                return;
            }
            case 8: {
                final ActionHandler actionHandler = (ActionHandler)obj;
                // The handler flushes only when its state reads 1.
                if (PaintFactory.readState(actionHandler.state) == 1) {
                    actionHandler.state = 1;
                    actionHandler.flush();
                    return;
                }
                return;
            }
            case 28: {
                final EcuPulseApp ecuPulseApp = (EcuPulseApp)obj;
                // Recording starts only if the overlay was already started.
                if (ecuPulseApp.overlayStarted) {
                    ecuPulseApp.startOverlayRecording();
                    return;
                }
                return;
            }
            case 26: {
                final LiveDataWithHandler liveData = (LiveDataWithHandler)obj;
                liveData.pending = true;
                liveData.flush();
                return;
            }
            case 22: {
                ((SameTaskExecutor)obj).update(false);
                return;
            }
            case 23: {
                final TrackSelector trackSelector = (TrackSelector)obj;
                // All four conditions are required: the constraint flag, API 32 or later, an
                // active event dispatcher and a non-null player.
                if (trackSelector.pendingParameters.audioConstraintEnabled && Build.VERSION.SDK_INT >= 32) {
                    final ReceiverHolder eventDispatcher = trackSelector.eventDispatcher;
                    if (eventDispatcher != null && eventDispatcher.active) {
                        final ToneGenerator2 player = trackSelector.player;
                        if (player != null) {
                            player.dispatcher.post(10, null).execute();
                            return;
                        }
                    }
                }
                return;
            }
            case 4: {
                final ReceiverHolder receiverHolder = (ReceiverHolder)obj;
                ((Context)receiverHolder.target).unregisterReceiver((BroadcastReceiverWrapper)receiverHolder.receiver);
                return;
            }
            case 1: {
                ((ServiceHolder)obj).service.stop();
                return;
            }
            default: {
                ((DefaultTask)obj).execute();
            }
        }
    }
}
