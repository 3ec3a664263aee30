/*
 * Runs work chosen by an opcode; the default branch handles a message from a Wear node received by
 * WearCommandListenerService, and only when the "sync_enabled" flag in "wear_sync" preferences is
 * on. Shift cue frames are decoded from binary, and a matching label cue gets a Reply stamped with
 * elapsed realtime. JSON commands are checked for size, field lengths, freshness and a repeated
 * nonce. They are recorded in a NonceStore, executed and acknowledged on the command_ack path.
 * Alarm silence is passed to the rule engine, and other paths are ignored.
 */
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

public final class ResultRunnable implements Runnable {
    public final Object payload;
    public final Object target;
    public final int opcode;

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
            default: {
                // A null lookup result ends the run with nothing done.
                final WearCommandListenerService service = ((ServiceLookup) this.target).find("onMessageReceived");
                if (service == null) {
                    return;
                }
                final WearMessageEvent wearMessageEvent = (WearMessageEvent) this.payload;
                final Application application = service.getApplication();
                // The cast assumes the application object is an EcuPulseApp; any other class
                // throws ClassCastException.
                final EcuPulseApp ecuPulseApp = (EcuPulseApp) application;
                final SharedPreferences preferences = service.getApplicationContext()
                        .getSharedPreferences("wear_sync", 0);
                // The flag defaults to false, so with no stored value every message is dropped
                // before its path is examined.
                if (!preferences.getBoolean("sync_enabled", false)) {
                    return;
                }
                switch (wearMessageEvent.path) {
                    case "/ecupulse/shift_cue_v2": {
                        final String sourceNodeId = wearMessageEvent.sourceNodeId;
                        final byte[] data = wearMessageEvent.data;
                        final SharedPreferences appPreferences = ecuPulseApp.getApplicationContext()
                                .getSharedPreferences("wear_sync", 0);
                        // The same flag is read again through the application's context before any
                        // cue is decoded.
                        if (!appPreferences.getBoolean("sync_enabled", false)) {
                            return;
                        }
                        final WearSyncHelper syncHelper = (WearSyncHelper) ecuPulseApp.wearSyncService.getValue();
                        final int length = data.length;
                        Describable cue = null;
                        // frame: version byte (2), type byte, UTF cue id, then the type's own fields
                        if (3 <= length && length < 257) {
                            Object decoded = null;
                            try {
                                final DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                                try {
                                    // A version byte other than 2 leaves decoded null without a
                                    // failure, which also yields no cue.
                                    if (stream.readUnsignedByte() == 2) {
                                        final int type = stream.readUnsignedByte();
                                        final String cueId = stream.readUTF();
                                        Describable parsed = null;
                                        // Types outside 1 to 5 leave parsed null and are rejected
                                        // below.
                                        switch (type) {
                                            case 1:
                                                parsed = new SyncPayload(cueId);
                                                break;
                                            case 2:
                                                parsed = new CommandPayloadLabel(cueId);
                                                break;
                                            case 3: {
                                                final String label = stream.readUTF();
                                                parsed = new NamedSpec(cueId, label);
                                                break;
                                            }
                                            case 4: {
                                                final String label = stream.readUTF();
                                                final long timestamp = stream.readLong();
                                                parsed = new Reply(cueId, label, timestamp);
                                                break;
                                            }
                                            case 5: {
                                                final long first = stream.readLong();
                                                final long second = stream.readLong();
                                                final long third = stream.readLong();
                                                parsed = new EmittedPoint(cueId, first, second, third);
                                                break;
                                            }
                                        }
                                        // Trailing bytes after the type's fields reject the frame,
                                        // as does a spec that fails SyncValidator.
                                        if (parsed != null && stream.available() == 0 && SyncValidator.isValidSpec(parsed)) {
                                            decoded = parsed;
                                        }
                                    }
                                } catch (final Throwable e) {
                                    // The stream is closed with the error attached as suppressed,
                                    // then the error is rethrown to the outer catch.
                                    AppUtils2.closeWithSuppressed(stream, e);
                                    throw e;
                                }
                                stream.close();
                            } catch (final Throwable e) {
                                // Truncated input, bad modified UTF-8 or any other throwable
                                // becomes a Result.Failure, which later maps to no cue.
                                decoded = ResultKt.createFailure(e);
                            }
                            // A Failure result becomes null, so decode errors and rejected frames
                            // end the same way.
                            cue = (Describable) (decoded instanceof Result.Failure ? null : decoded);
                        }
                        NamedSpec labelCue = null;
                        // Only type 3 frames (NamedSpec) get a reply; every other decoded cue type
                        // is ignored here.
                        if (cue instanceof NamedSpec) {
                            labelCue = (NamedSpec) cue;
                        }
                        if (labelCue != null) {
                            // Under stateLock, a reply needs four things: sync started, a cue
                            // session equal to the current sessionId, a source node in the current
                            // node set, and a connection state of DeviceConnected or ConnectedEcu.
                            synchronized (syncHelper.stateLock) {
                                if (syncHelper.started && labelCue.session.equals(syncHelper.sessionId)
                                        && ((Set) syncHelper.registry.nodesFlow.getValue()).contains(sourceNodeId)
                                        && (syncHelper.connectionSource.getValue() instanceof DeviceConnected
                                        || syncHelper.connectionSource.getValue() instanceof ConnectedEcu)) {
                                    final String cueId = labelCue.session;
                                    final String label = labelCue.name;
                                    final long elapsedRealtime = SystemClock.elapsedRealtime();
                                    // The Reply echoes the cue's session and name with
                                    // SystemClock.elapsedRealtime, the milliseconds since boot.
                                    syncHelper.sendMessage(sourceNodeId, new Reply(cueId, label, elapsedRealtime));
                                }
                            }
                        }
                        return;
                    }
                    case "/ecupulse/command": {
                        final NonceStore nonceStore = (NonceStore) ecuPulseApp.diagnosticsRecorder.getValue();
                        final byte[] w = wearMessageEvent.data;
                        final String s = new String(w, java.nio.charset.StandardCharsets.UTF_8);
                        Ack ack = null;
                        // Validation, pruning, lookup and execution all run under the store's
                        // monitor, so a repeated nonce handled here always sees the first
                        // message's entry.
                        synchronized (nonceStore) {
                            command:
                            if (s.length() <= 2048) {
                                String gesture;
                                String nonce;
                                long sentAt;
                                try {
                                    final JSONObject jsonObject = new JSONObject(s);
                                    gesture = jsonObject.getString("gesture");
                                    nonce = jsonObject.getString("nonce");
                                    sentAt = jsonObject.getLong("tsMs");
                                } catch (final JSONException ex) {
                                    break command;
                                }
                                final int length = nonce.length();
                                // Nonces must be 1 to 128 characters and gestures 1 to 32;
                                // anything else is dropped with no reply.
                                if (1 <= length && length < 129) {
                                    final int gestureLength = gesture.length();
                                    if (1 <= gestureLength && gestureLength < 33) {
                                        nonceStore.load();
                                        // If the store is not valid after loading, the reply is
                                        // CHECK PHONE and the gesture is not run.
                                        if (!nonceStore.valid) {
                                            ack = new Ack(nonce, ActionType.NONE, CommandResult.NONE, "CHECK PHONE");
                                        } else {
                                            final long loadNow = ((Number) nonceStore.policy.get()).longValue();
                                            // accepted when sent at most 30s before and 10s after the local clock
                                            if (sentAt > 0L && sentAt >= loadNow - 30000L && sentAt <= loadNow + 10000L) {
                                                // Expired entries are pruned before the lookup, so
                                                // an expired nonce runs again and no longer counts
                                                // toward the 512 cap.
                                                final Iterator iterator = nonceStore.entries.entrySet().iterator();
                                                while (iterator.hasNext()) {
                                                    final Map.Entry entry = (Map.Entry) iterator.next();
                                                    if (((AckEntry) entry.getValue()).until < loadNow) {
                                                        iterator.remove();
                                                    }
                                                }
                                                final AckEntry ackEntry = (AckEntry) nonceStore.entries.get(nonce);
                                                // A repeated nonce gets its stored ack again,
                                                // without running the gesture a second time.
                                                if (ackEntry != null) {
                                                    ack = ackEntry.ack;
                                                } else if (nonceStore.entries.size() >= 512) {
                                                    ack = new Ack(nonce, ActionType.NONE, CommandResult.NONE, "WAIT");
                                                } else {
                                                    final ActionType actionType = (ActionType) nonceStore.primaryStore.invoke(gesture);
                                                    // Each entry lives for 120 seconds after loadNow;
                                                    // for example, loadNow 1,000,000 gives until
                                                    // 1,120,000.
                                                    final long until = loadNow + 120000L;
                                                    final ActionType none = ActionType.NONE;
                                                    CommandResult commandResult = CommandResult.NONE;
                                                    // A provisional CHECK PHONE ack is stored and saved
                                                    // before the action runs; if that save fails, the
                                                    // action is skipped and this ack is both the reply
                                                    // and the answer to later repeats.
                                                    ack = new Ack(nonce, none, commandResult, "CHECK PHONE");
                                                    nonceStore.entries.put(nonce, new AckEntry(ack, until));
                                                    if (nonceStore.save()) {
                                                        if (actionType != none) {
                                                            // A NONE action skips secondaryStore, so the result
                                                            // stays NONE.
                                                            commandResult = (CommandResult) nonceStore.secondaryStore.invoke(actionType);
                                                        }
                                                        // The enum name with underscores turned into spaces
                                                        // becomes the ack text, for example NONE stays
                                                        // "NONE".
                                                        final String description = commandResult.name().replace('_', ' ');
                                                        ack = new Ack(nonce, actionType, commandResult, description);
                                                        // The final ack replaces the provisional one under
                                                        // the same expiry and is saved again.
                                                        nonceStore.entries.put(nonce, new AckEntry(ack, until));
                                                        nonceStore.save();
                                                    }
                                                }
                                            } else {
                                                ack = new Ack(nonce, ActionType.NONE, CommandResult.NONE, "EXPIRED / CHECK CLOCK");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A null ack covers every path that dropped the message without a reply.
                        if (ack == null) {
                            FileLogger.log(LogCategory.WEAR, "command RX malformed \u2014 dropped");
                        } else {
                            final com.google.android.gms.wearable.MessageClient api = com.google.android.gms.wearable.Wearable.getMessageClient(service);
                            final String x = wearMessageEvent.sourceNodeId;
                            final byte[] bytes = ack.toJson().getBytes(java.nio.charset.StandardCharsets.UTF_8);
                            // The ack goes back to the sending node as UTF-8 JSON; a send failure
                            // is only logged.
                            api.sendMessage(x, "/ecupulse/command_ack", bytes).addOnFailureListener(e -> FileLogger.log(LogCategory.WEAR, "command ack send failed: " + e.getMessage()));
                        }
                        return;
                    }
                    case "/ecupulse/alarm_silence": {
                        // The payload is not read; any message on this path silences alarms.
                        FileLogger.log(LogCategory.WEAR, "silence RX (legacy path)");
                        ecuPulseApp.getRuleEngine().silenceAlarms();
                        return;
                    }
                }
                // Messages on any other path are ignored.
                return;
            }
            // Opcodes 0 to 9 were the play-services listener, menu and media-route internals that
            // were merged into this class; that copy is left out of the build.
        }
    }
}
