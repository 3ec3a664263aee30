/*
 * Lets one callback type serve many unrelated call sites: each instance stores a target, an opcode
 * and a context fixed at construction, and invoke switches on the opcode, casts those two objects
 * and the argument to the types that branch expects, and runs it. Branches edit wizard drafts,
 * forward a deferred's outcome to another deferred or to a result callback, save settings, drive
 * review-screen cursors and colours, override the vehicle platform, resolve snapshot names, settle
 * request batches, frame transfers and log recorder errors. If the opcode and the stored objects
 * do not match, a ClassCastException is thrown when invoke runs. Any opcode without its own case
 * runs the default burn-in recorder branch.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlin.text.StringsKt;
import kotlin.Unit;
import android.app.Application;
import android.content.SharedPreferences;

import com.ecupulse.app.EcuPulseApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

// Build copy: opcodes 6, 14, 17 and 18 are left out (whole file in pending/leftout/unnamed): no app file
// constructs them, and their bodies reach library listener/camera-endpoint/waiter internals and a coroutine
// class that are not in the first commit.
/** One callback type shared by several call sites; {@link #opcode} selects which behaviour runs. */
public final class CallbackRouter implements ItemSelectionListener, Payload {
    /**
     * Picks the branch in invoke and never changes after construction.
     */
    public final int opcode;
    public final Object target;
    public final Object context;

    /**
     * The parameter order (target, opcode, context) differs from the field order, so call sites
     * must pass the opcode second.
     */
    public CallbackRouter(Object target, int opcode, Object context) {
        this.opcode = opcode;
        this.target = target;
        this.context = context;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.opcode) {
            case 0:
                DispatchFunction dispatchFunction = (DispatchFunction) this.target;
                HeaderTable headerTable = (HeaderTable) this.context;
                String key = (String) arg0;
                // Throws NullPointerException on a null key before the dispatch function is
                // reached.
                key.getClass();
                return (Integer) dispatchFunction.invoke(key, headerTable.headers);
            case 1:
                AlarmRule alarmRule = (AlarmRule) this.target;
                SetupWizardFragment setupWizardFragment = (SetupWizardFragment) this.context;
                Boolean bool = (Boolean) arg0;
                boolean booleanValue = bool.booleanValue();
                boolean z = alarmRule.enabled;
                String str = alarmRule.id;
                // An override is kept only when the toggle differs from the rule's saved flag, so
                // the draft holds real changes only: with a rule enabled=true, switching off puts
                // (id, false) and switching back on removes the entry.
                if (booleanValue == z) {
                    setupWizardFragment.draft.ruleEnabled.remove(str);
                    return Unit.INSTANCE;
                }
                setupWizardFragment.draft.ruleEnabled.put(str, bool);
                return Unit.INSTANCE;
            case 2:
                SetupWizardFragment setupWizardFragment2 = (SetupWizardFragment) this.target;
                int[] iArr = (int[]) this.context;
                int intValue = ((Integer) arg0).intValue();
                // Positions 0 to 4 map through the array, and anything else, such as -1 or 5,
                // stores -1; the bound is the literal 5, so the array needs at least five entries.
                setupWizardFragment2.draft.transmissionIndex = intValue >= 0 && intValue < 5 ? iArr[intValue] : -1;
                return Unit.INSTANCE;
            case 3:
                Deferred deferred3 = (Deferred) this.target;
                CompletableDeferred deferred = (CompletableDeferred) this.context;
                Throwable th = (Throwable) arg0;
                deferred3.getClass();
                deferred.getClass();
                // A null throwable means the source finished normally, so its completed value can
                // be read and copied.
                if (th == null) {
                    deferred.complete(deferred3.getCompleted());
                    return Unit.INSTANCE;
                }
                // Cancellation is passed on as cancel rather than as an exceptional completion, so
                // the receiving deferred also ends up cancelled.
                if (th instanceof CancellationException) {
                    deferred.cancel((CancellationException) th);
                    return Unit.INSTANCE;
                }
                deferred.completeExceptionally(th);
                return Unit.INSTANCE;
            case 4:
                ResultCallback callback = (ResultCallback) this.target;
                CompletableDeferred deferred2 = (CompletableDeferred) this.context;
                Throwable error = (Throwable) arg0;
                // Same three-way split as opcode 3, but each outcome goes to its own callback
                // method.
                if (error == null) {
                    callback.onSuccess(deferred2.getCompleted());
                    return Unit.INSTANCE;
                }
                if (error instanceof CancellationException) {
                    callback.onCancelled();
                    return Unit.INSTANCE;
                }
                callback.onFailure(error);
                return Unit.INSTANCE;
            case 5:
                SettingsStore settingsStore = (SettingsStore) this.target;
                String str2 = (String) this.context;
                int intValue2 = ((Integer) arg0).intValue();
                // A null or blank key skips the write; otherwise the value is stored per key, for
                // example key abc becomes kline_max_addr_abc.
                if (str2 != null && !StringsKt.isBlank(str2)) {
                    SharedPreferences.Editor edit = settingsStore.prefs.edit();
                    edit.getClass();
                    edit.putInt("kline_max_addr_".concat(str2), intValue2);
                    // apply writes to memory at once and saves to disk in the background.
                    edit.apply();
                }
                return Unit.INSTANCE;
            case 7:
                android.os.Handler mainHandler = (android.os.Handler) this.target;
                DispatchTask6 dispatchTask6 = (DispatchTask6) this.context;
                arg0 = (Throwable) arg0;
                // Takes the pending task off the main handler so it does not run after this
                // completion; the throwable is ignored.
                mainHandler.removeCallbacks(dispatchTask6);
                return Unit.INSTANCE;
            case 8:
                PullReviewFragment pullReviewFragment = (PullReviewFragment) this.target;
                ReviewSeekBar reviewSeekBar = (ReviewSeekBar) this.context;
                ReviewEvent reviewEvent = (ReviewEvent) arg0;
                reviewEvent.getClass();
                // Saved markers (untyped events) carry their own timestamp and jump to it; the others
                // use the seek bar cursor.
                if (reviewEvent.isUntyped()) {
                    pullReviewFragment.jumpToEvent(reviewEvent);
                    return Unit.INSTANCE;
                }
                SeriesBundle d = reviewSeekBar.getSeriesData();
                // Without series data the event is dropped and nothing changes.
                if (d != null) {
                    // Keeps the cursor inside the data, for example cursor 250 with count 200
                    // becomes 199, so the array reads below stay in bounds.
                    int index = EcuPulseUtils.clamp(reviewSeekBar.cursorIndex, 0, d.count - 1);
                    pullReviewFragment.updateCursor(index, d.timestamps[index], d.values[index], reviewEvent);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 9:
                PullReviewFragment pullReviewFragment2 = (PullReviewFragment) this.target;
                TuningAnalysis tuningAnalysis = (TuningAnalysis) this.context;
                int intValue3 = ((Integer) arg0).intValue();
                ArrayList segments = tuningAnalysis.segments;
                int size = segments.size();
                Object obj = null;
                int i = 0;
                // Linear search for the first segment whose id matches the argument; if no segment
                // matches, or the name is null, an empty string is used for the colour lookup.
                while (i < size) {
                    Object item = segments.get(i);
                    i++;
                    if (((SegmentSummary) item).id == intValue3) {
                        obj = item;
                        break;
                    }
                }
                SegmentSummary segmentSummary = (SegmentSummary) obj;
                String str3 = segmentSummary != null ? segmentSummary.channelName : null;
                if (str3 == null) {
                    str3 = "";
                }
                return pullReviewFragment2.channelColor(str3);
            case 10:
                String str4 = (String) this.target;
                VehicleSetupFragment vehicleSetupFragment = (VehicleSetupFragment) this.context;
                int intValue4 = ((Integer) arg0).intValue();
                Unit unitValue = Unit.INSTANCE;
                // The target holds the vehicle key captured when this callback was made, so a
                // change of vehicle since then aborts the override.
                if (!str4.equals(vehicleSetupFragment.getVehicleKey())) {
                    vehicleSetupFragment.showMessage("Vehicle changed. Reopen Vehicle & Protocol before changing platform.");
                    return unitValue;
                }
                EngineType engineType;
                // Maps the choice 1 to EJ_TURBO, 2 to FA_DIT and 3 to NA; any other value, for
                // example 0, gives null, which is treated as AUTO.
                if (intValue4 != 1) {
                    engineType = intValue4 != 2 ? intValue4 != 3 ? null : EngineType.NA : EngineType.FA_DIT;
                } else {
                    engineType = EngineType.EJ_TURBO;
                }
                // The platform is saved first, so the rule rebuild and the refresh that follow
                // both see the new value.
                vehicleSetupFragment.getProfileStore().setPlatform(str4, engineType);
                Application application = vehicleSetupFragment.requireActivity().getApplication();
                application.getClass();
                ((EcuPulseApp) application).getRuleEngine().rebuild();
                vehicleSetupFragment.refreshAll();
                // Log and message both print AUTO when no engine type was chosen.
                FileLogger.log(LogCategory.UI, "[SETUP] platform override \u2192 " + (engineType != null ? engineType.name() : "AUTO"));
                vehicleSetupFragment.showMessage(engineType == null ? "Platform AUTO — alarm rules rebuilt from VIN/ROM" : CompatUtil.concatThree("Platform ", engineType.name(), " — alarm rules rebuilt"));
                return unitValue;
            case 11:
                SnapshotDetailFragment snapshotDetailFragment = (SnapshotDetailFragment) this.target;
                Snapshot2 snapshot2 = (Snapshot2) this.context;
                String str5 = (String) arg0;
                SimpleDateFormat simpleDateFormat = SnapshotDetailFragment.TIME_FORMAT;
                // Throws NullPointerException on a null name before the lookup.
                str5.getClass();
                return snapshotDetailFragment.resolveDisplayName(snapshot2, str5);
            case 12:
                SnapshotsFragment snapshotsFragment = (SnapshotsFragment) this.target;
                Snapshot2 snapshot3 = (Snapshot2) this.context;
                String str6 = (String) arg0;
                SimpleDateFormat simpleDateFormat2 = SnapshotsFragment.timeFormat;
                // Same null check as opcode 11, here for the snapshot list label.
                str6.getClass();
                return snapshotsFragment.resolveLabel(snapshot3, str6);
            case 13:
                List list = (List) this.target;
                RequestScheduler requestScheduler = (RequestScheduler) this.context;
                Throwable th3 = (Throwable) arg0;
                // An error fails every waiter in the batch with the same throwable; success
                // completes each one with Unit.
                if (th3 != null) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        ((CompletableDeferred) it2.next()).completeExceptionally(th3);
                    }
                } else {
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        ((CompletableDeferred) it3.next()).complete(Unit.INSTANCE);
                    }
                }
                // The batch leaves the scheduler's pending collection only after all of its
                // waiters have been settled, and the scheduler's lock guards that change.
                synchronized (requestScheduler.lock) {
                    requestScheduler.pending.removeAll(list);
                }
                return Unit.INSTANCE;
            case 15:
                TactrixConnection tactrixConnection = (TactrixConnection) this.target;
                byte[] bArr = (byte[]) this.context;
                FlowControlFrame flowControlFrame = (FlowControlFrame) arg0;
                flowControlFrame.getClass();
                // The stored prefix bytes and the flow-control payload are joined and sent as one
                // transfer.
                tactrixConnection.sendTransfer(ByteArrayUtils.append(bArr, flowControlFrame.payload));
                return Unit.INSTANCE;
            case 16:
                AttemptCounter attemptCounter = (AttemptCounter) this.target;
                CommandChannel commandChannel = (CommandChannel) this.context;
                ParameterValue parameterValue = (ParameterValue) arg0;
                parameterValue.getClass();
                // Counts every request handed over, and tryEmit returns at once without
                // suspending.
                attemptCounter.value++;
                commandChannel.requestChannel.tryEmit(parameterValue);
                return Unit.INSTANCE;
            default:
                BurnInRecorder burnInRecorder = (BurnInRecorder) this.target;
                OverlayVideoEncoder overlayVideoEncoder = (OverlayVideoEncoder) this.context;
                String str8 = (String) arg0;
                // Throws NullPointerException on a null message before logging.
                str8.getClass();
                FileLogger.log(LogCategory.VIDEO, "burn-in recorder error: ".concat(str8));
                // After logging, handling of the error is posted to the recorder's main executor,
                // so it runs there rather than on the thread that reported it.
                burnInRecorder.mainExecutor.execute(new DispatchTask(burnInRecorder, overlayVideoEncoder, str8, 27));
                return Unit.INSTANCE;
        }
    }
}
