package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;
import com.ecupulse.app.wear.WearCommandListenerService;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several jobs picked by opcode. Each opcode casts target and payload to its own
 * types, so a mismatched pair throws ClassCastException in run.
 */
public final class ResultRunnable implements Runnable {
    public final Object payload;
    public final Object target;
    public final int opcode;

    /**
     * The boolean is not stored. Only the three fields decide what run does.
     */
    public ResultRunnable(final Object target, final Object payload, final int opcode, final boolean distinct) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    public ResultRunnable(final Object payload, final int opcode, final Object target) {
        this.opcode = opcode;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            // Handles incoming wear messages. It covers every opcode not listed below, including
            // values above 9 and negative ones.
            default: {
                final WearCommandListenerService service = ((ServiceLookup) this.target).find("onMessageReceived");
                if (service == null) {
                    return;
                }
                final WearMessageEvent wearMessageEvent = (WearMessageEvent) this.payload;
                final Application application = service.getApplication();
                final EcuPulseApp ecuPulseApp = (EcuPulseApp) application;
                final SharedPreferences preferences = service.getApplicationContext()
                        .getSharedPreferences("wear_sync", 0);
                // The flag defaults to false, so every message is dropped until sync is turned on.
                if (!preferences.getBoolean("sync_enabled", false)) {
                    return;
                }
                // A path not listed falls through and is ignored. A null path throws
                // NullPointerException, as with any switch on a String.
                switch (wearMessageEvent.path) {
                    case "/ecupulse/shift_cue_v2": {
                        final String sourceNodeId = wearMessageEvent.sourceNodeId;
                        final byte[] data = wearMessageEvent.data;
                        final SharedPreferences appPreferences = ecuPulseApp.getApplicationContext()
                                .getSharedPreferences("wear_sync", 0);
                        // The same flag is read again through the application's context, and both
                        // reads must be true.
                        if (!appPreferences.getBoolean("sync_enabled", false)) {
                            return;
                        }
                        final WearSyncHelper syncHelper = (WearSyncHelper) ecuPulseApp.wearSyncService.getValue();
                        final int length = data.length;
                        ShiftCue cue = null;
                        // frame: version byte (2), type byte, UTF cue id, then the type's own fields
                        if (3 <= length && length < 257) {
                            // Only frames of 3 to 256 bytes are parsed. Shorter or longer frames
                            // give no cue.
                            Object decoded = null;
                            try {
                                final DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                                try {
                                    // Any version byte other than 2 leaves decoded null, so the
                                    // frame is ignored.
                                    if (stream.readUnsignedByte() == 2) {
                                        final int type = stream.readUnsignedByte();
                                        final String cueId = stream.readUTF();
                                        ShiftCue parsed = null;
                                        // Unknown type bytes leave parsed null, and the frame is
                                        // rejected below.
                                        switch (type) {
                                            case 1:
                                                parsed = new ShiftCueStart(cueId);
                                                break;
                                            case 2:
                                                parsed = new ShiftCueStop(cueId);
                                                break;
                                            case 3: {
                                                final String label = stream.readUTF();
                                                parsed = new ShiftCueLabel(cueId, label);
                                                break;
                                            }
                                            case 4: {
                                                final String label = stream.readUTF();
                                                final long timestamp = stream.readLong();
                                                parsed = new ShiftCueTimed(cueId, label, timestamp);
                                                break;
                                            }
                                            case 5: {
                                                final long first = stream.readLong();
                                                final long second = stream.readLong();
                                                final long third = stream.readLong();
                                                parsed = new ShiftCueSchedule(cueId, first, second, third);
                                                break;
                                            }
                                        }
                                        // The frame must be consumed exactly, so trailing bytes
                                        // reject it. For example, a type 5 frame with cue id "ab"
                                        // is 1 + 1 + (2 + 2) + 3 × 8 = 30 bytes.
                                        if (parsed != null && stream.available() == 0 && CueValidator.isValid(parsed)) {
                                            decoded = parsed;
                                        }
                                    }
                                } catch (final Throwable e) {
                                    // Closes the stream with the first exception attached, then
                                    // rethrows it to the outer catch.
                                    StreamUtils.closeFinally(stream, e);
                                    throw e;
                                }
                                stream.close();
                            } catch (final Throwable e) {
                                // Truncated input, bad modified UTF-8 or any other throwable
                                // becomes a Result.Failure, which later maps to no cue.
                                decoded = ResultKt.createFailure(e);
                            }
                            cue = (ShiftCue) (decoded instanceof Result.Failure ? null : decoded);
                        }
                        // Only label cues (type 3) cause any action. The other types are parsed
                        // and then ignored.
                        ShiftCueLabel labelCue = null;
                        if (cue instanceof ShiftCueLabel) {
                            labelCue = (ShiftCueLabel) cue;
                        }
                        if (labelCue != null) {
                            synchronized (syncHelper.cueLock) {
                                // All of these checks happen under cueLock. The cue must be
                                // enabled and match the active cue id, the sender must be a
                                // connected node, and a session must be active or paused.
                                if (syncHelper.cueEnabled && labelCue.cueId.equals(syncHelper.activeCueId)
                                        && ((Set) syncHelper.nodeTracker.registry.connectedNodes.getValue()).contains(sourceNodeId)
                                        && (syncHelper.driveState.getValue() instanceof SessionActiveState
                                        || syncHelper.driveState.getValue() instanceof SessionPausedState)) {
                                    final String cueId = labelCue.cueId;
                                    final String label = labelCue.label;
                                    // The timestamp comes from this device's monotonic clock at
                                    // receipt, not from the frame, so wall-clock changes do not
                                    // affect it.
                                    final long elapsedRealtime = SystemClock.elapsedRealtime();
                                    syncHelper.publishCue(sourceNodeId, new ShiftCueTimed(cueId, label, elapsedRealtime));
                                }
                            }
                        }
                        return;
                    }
                    case "/ecupulse/command": {
                        final NonceStore nonceStore = (NonceStore) ecuPulseApp.diagnosticsRecorder.getValue();
                        final byte[] w = wearMessageEvent.data;
                        final String s = new String(w, CharsetConstants.DEFAULT);
                        Ack ack = null;
                        // The whole check, record and run sequence holds the store's monitor. Two
                        // messages with the same nonce therefore cannot both run the action.
                        synchronized (nonceStore) {
                            // Text longer than 2048 chars is dropped without an ack.
                            command:
                            if (s.length() <= 2048) {
                                String gesture;
                                String nonce;
                                long sentAt;
                                try {
                                    // A missing key or an unconvertible value throws
                                    // JSONException, and the command is dropped.
                                    final JSONObject jsonObject = new JSONObject(s);
                                    gesture = jsonObject.getString("gesture");
                                    nonce = jsonObject.getString("nonce");
                                    sentAt = jsonObject.getLong("tsMs");
                                } catch (final JSONException ex) {
                                    break command;
                                }
                                // The nonce must be 1 to 128 chars and the gesture 1 to 32 chars.
                                // Anything outside these ranges is dropped without an ack.
                                final int length = nonce.length();
                                if (1 <= length && length < 129) {
                                    final int gestureLength = gesture.length();
                                    if (1 <= gestureLength && gestureLength < 33) {
                                        // Reloads the stored state before every check.
                                        nonceStore.load();
                                        // If the phone is not linked, the reply is CHECK PHONE and
                                        // the nonce is not recorded.
                                        if (!nonceStore.phoneLinked) {
                                            ack = new Ack(nonce, ActionType.NONE, CommandResult.NONE, "CHECK PHONE");
                                        } else {
                                            // For example, with loadNow = 1,000,000 the accepted
                                            // sentAt range is 970,000 to 1,010,000. A zero or
                                            // negative sentAt is always rejected.
                                            final long loadNow = ((Number) nonceStore.policy.loadNow()).longValue();
                                            // accepted when sent at most 30s before and 10s after the local clock
                                            if (sentAt > 0L && sentAt >= loadNow - 30000L && sentAt <= loadNow + 10000L) {
                                                // Expired entries are pruned before the lookup, so
                                                // they neither answer a repeat nor count toward the
                                                // 512 cap.
                                                final Iterator iterator = nonceStore.entries.entrySet().iterator();
                                                while (iterator.hasNext()) {
                                                    final Map.Entry entry = (Map.Entry) iterator.next();
                                                    if (((AckEntry) entry.getValue()).until < loadNow) {
                                                        iterator.remove();
                                                    }
                                                }
                                                final AckEntry ackEntry = (AckEntry) nonceStore.entries.get(nonce);
                                                // A repeated nonce gets its stored ack back, and the
                                                // action does not run again.
                                                if (ackEntry != null) {
                                                    ack = ackEntry.ack;
                                                } else if (nonceStore.entries.size() >= 512) {
                                                    ack = new Ack(nonce, ActionType.NONE, CommandResult.NONE, "WAIT");
                                                } else {
                                                    final ActionType actionType = (ActionType) nonceStore.gestureActions.apply(gesture);
                                                    // Each entry lives 120 s. For example, loadNow
                                                    // 1,000,000 gives until 1,120,000.
                                                    final long until = loadNow + 120000L;
                                                    final ActionType none = ActionType.NONE;
                                                    CommandResult commandResult = CommandResult.NONE;
                                                    // A placeholder ack is stored and saved before the
                                                    // action runs. If the save fails, the action never
                                                    // runs and the reply stays CHECK PHONE.
                                                    ack = new Ack(nonce, none, commandResult, "CHECK PHONE");
                                                    nonceStore.entries.put(nonce, new AckEntry(ack, until));
                                                    if (nonceStore.save()) {
                                                        // A NONE action skips the runner, and the result
                                                        // stays NONE.
                                                        if (actionType != none) {
                                                            commandResult = (CommandResult) nonceStore.actionRunner.apply(actionType);
                                                        }
                                                        final String description = AppGlobals.describeResult(commandResult);
                                                        ack = new Ack(nonce, actionType, commandResult, description);
                                                        // Replaces the placeholder so that a repeat of this
                                                        // nonce gets the real result.
                                                        nonceStore.entries.put(nonce, new AckEntry(ack, until));
                                                        nonceStore.save();
                                                    }
                                                }
                                            } else {
                                                // Outside the time window the reply is EXPIRED and
                                                // the nonce is not recorded.
                                                ack = new Ack(nonce, ActionType.NONE, CommandResult.NONE, "EXPIRED / CHECK CLOCK");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A null ack means the text, JSON or lengths were rejected, and no reply
                        // is sent.
                        if (ack == null) {
                            FileLogger.log(LogCategory.WEAR, "command RX malformed \u2014 dropped");
                        } else {
                            final MainLooperHolder instance = MainLooperHolder.INSTANCE;
                            final SessionOptions options = WearExecutors.OPTIONS;
                            final WearDispatcher dispatcher = WearDispatcher.INSTANCE;
                            final TelemetryClient api = new TelemetryClient(service, options, dispatcher, instance);
                            final String x = wearMessageEvent.sourceNodeId;
                            final byte[] bytes = ack.toPayload().getBytes(CharsetConstants.DEFAULT);
                            // The ack goes back only to the node that sent the command.
                            api.uploadTelemetry(x, "/ecupulse/command_ack", bytes).addListener(new CompletionListener(20, ack));
                        }
                        return;
                    }
                    // Silencing needs no nonce or time check. Only the service lookup and sync
                    // flag gate it.
                    case "/ecupulse/alarm_silence": {
                        FileLogger.log(LogCategory.WEAR, "silence RX (legacy path)");
                        ecuPulseApp.getRuleEngine().silenceAlarms();
                        return;
                    }
                }
                return;
            }
            case 9: {
                // The callback runs while the notifier's lock is held.
                synchronized (((ListenerNotifier) this.target).lock) {
                    ((CompletionListener) ((ListenerNotifier) this.target).callback).onComplete(((TaskCompletionState) this.payload).getState());
                }
                return;
            }
            case 8: {
                // The callback runs while the notifier's lock is held.
                synchronized (((ListenerNotifier) this.target).lock) {
                    ((CommandSink) ((ListenerNotifier) this.target).callback).accept((TaskCompletionState) this.payload);
                }
                return;
            }
            case 7: {
                // If the service is gone, the sender is not attached.
                final WearCommandListenerService service2 = ((ServiceLookup) this.target).find("onChannelEvent");
                if (service2 != null) {
                    final MessageSender messageSender = (MessageSender) this.payload;
                    messageSender.attach(service2);
                    messageSender.attach(service2.channelHelper);
                }
                return;
            }
            case 6: {
                final RegistrationState registrationState = (RegistrationState) this.payload;
                final ResultListener resultListener = (ResultListener) this.target;
                final Object value = registrationState.value;
                // A null value only completes. A non-null value is delivered first.
                if (value == null) {
                    resultListener.onComplete();
                }
                else {
                    try {
                        resultListener.onResult(value);
                    }
                    catch (final RuntimeException ex) {
                        // The listener still completes when onResult throws, and the exception is
                        // then rethrown.
                        resultListener.onComplete();
                        throw ex;
                    }
                }
                return;
            }
            case 5: {
                final Future future = (PendingResult) this.payload;
                final boolean cancelled = future.isCancelled();
                final CompletionSink completionSink = (CompletionSink) this.target;
                // A cancelled future cancels the sink instead of reading a result.
                if (cancelled) {
                    completionSink.cancel(null);
                }
                else {
                    try {
                        completionSink.set(FutureResults.getResult(future));
                    }
                    catch (final ExecutionException ex) {
                        final Throwable cause = ex.getCause();
                        // An ExecutionException without a cause has nothing to report, so it is
                        // raised as an error instead.
                        if (cause == null) {
                            final IllegalStateError error = new IllegalStateError();
                            NullChecks.sanitizeStackTrace(error, NullChecks.class.getName());
                            throw error;
                        }
                        // The failure cause is delivered as a value rather than thrown.
                        completionSink.set(ResultKt.createFailure(cause));
                    }
                }
                return;
            }
            case 4: {
                ((DispatchingConsumer) this.payload).accept(this.target);
                return;
            }
            case 3: {
                final FileTarget fileTarget = (FileTarget) this.payload;
                final Typeface typeface = (Typeface) this.target;
                final TypefaceCallback callback = (TypefaceCallback) fileTarget.callback;
                // With no callback, the typeface is dropped.
                if (callback == null) {
                    return;
                }
                callback.apply(typeface);
                return;
            }
            case 2: {
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityTracker) this.target);
                return;
            }
            case 1: {
                final OverflowMenuPopup overflowMenuPopup = (OverflowMenuPopup) this.payload;
                final ButtonHolder buttonHolder = (ButtonHolder) this.target;
                final MenuModel menu = buttonHolder.menu;
                // Menu listeners are told of the change before the popup is shown.
                if (menu != null) {
                    final ControllerListener e = menu.callback;
                    if (e != null) {
                        e.onMenuChanged(menu);
                    }
                }
                final View b2 = (View) buttonHolder.menuView;
                // The popup is shown only while the menu view is attached to a window.
                if (b2 != null && b2.getWindowToken() != null) {
                    if (overflowMenuPopup.isShowing()) {
                        buttonHolder.overflowPopup = overflowMenuPopup;
                    }
                    else if (overflowMenuPopup.anchor != null) {
                        overflowMenuPopup.show(0, 0, false, false);
                        buttonHolder.overflowPopup = overflowMenuPopup;
                    }
                }
                // Cleared on every path, whether or not a popup was shown.
                buttonHolder.pendingOpen = null;
                return;
            }
            case 0: {
                final EcuProfileStore ecuProfileStore = (EcuProfileStore) this.target;
                final Future future = (Future) this.payload;
                final Object result;
                try {
                    result = FutureValues.getDone(future);
                }
                catch (final ExecutionException ex2) {
                    // Reports the underlying cause, not the wrapper.
                    ecuProfileStore.onError(ex2.getCause());
                    return;
                }
                catch (final Throwable t) {
                    ecuProfileStore.onError(t);
                    return;
                }
                final View view = (View) result;
                final ViewGroup viewGroup = (ViewGroup) ecuProfileStore.secondary;
                final View view2 = (View) ecuProfileStore.primary;
                final ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                if (layoutParams != null) {
                    // The new view takes the placeholder's id, layout params and child index, so
                    // it appears exactly where the placeholder was.
                    view.setId(R.id.exo_media_route_button_placeholder);
                    view.setLayoutParams(layoutParams);
                    final int indexOfChild = viewGroup.indexOfChild(view2);
                    viewGroup.removeView(view2);
                    viewGroup.addView(view, indexOfChild);
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                    ((RouteButtonHost) ecuProfileStore.tertiary).controller.showButton(view, true);
                } else {
                    // Without layout params, the placeholder stays and the button is not shown.
                    Logger4.report("The media route button placeholder missing layout params.");
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.opcode) {
            default: {
                return super.toString();
            }
            // Only opcode 0 describes itself with its target. Every other opcode uses the default
            // text.
            case 0: {
                final EcuProfileStore ecuProfileStore = new EcuProfileStore(ResultRunnable.class.getSimpleName(), 27);
                final EcuProfileStore ecuProfileStore2 = (EcuProfileStore) this.target;
                final CombineFlowBuilder combineFlowBuilder = new CombineFlowBuilder(18, false);
                ((CombineFlowBuilder) ecuProfileStore.tertiary).next = combineFlowBuilder;
                ecuProfileStore.tertiary = combineFlowBuilder;
                combineFlowBuilder.value = ecuProfileStore2;
                return ecuProfileStore.toString();
            }
        }
    }
}
