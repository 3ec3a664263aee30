/*
 * Offers two responses to a fired trigger: a timed log pull on the app's pull engine, or a
 * background snapshot capture. The constructor sets up the settings and record stores, a scope on
 * the default dispatcher and a sample history, then starts collecting live session snapshots.
 * captureRawTrace picks up to eight params for a trace drawn from that history. It then launches a
 * TraceSnapshotPersister with them, the remaining params and the current values, and keeps the
 * task's job in runningCaptures. persistWithoutTrace appends a record directly to the store.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import android.app.Application;

import com.ecupulse.app.EcuPulseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Starts timed log pulls and snapshot captures when a trigger fires.
 */
public final class SnapshotTriggerManager {

    /**
     * Job that collects the live session's snapshots, started by the constructor.
     */
    public Job captureJob;
    public long lastCaptureMs;
    public final Application ctx;
    public final ConnectionManager settings;
    public final SnapshotSettingsStore store;
    public final SnapshotRecordStore db;
    /**
     * Backed by Dispatchers.Default, so the collection and the capture tasks run off the main
     * thread.
     */
    public final CoroutineScope scope;
    public final SampleHistory history;
    /**
     * Jobs of launched capture tasks. captureRawTrace adds one for each call that gets past its
     * empty-params check.
     */
    public final LinkedHashSet runningCaptures;
    public final LinkedHashMap lastTriggerTime;
    public final ArrayList pendingTriggers;
    public final LinkedHashMap latestRegister;
    public final LinkedHashMap lastValues;

    public SnapshotTriggerManager(
            Application ctx,
            ConnectionManager settings) {
        this.ctx = ctx;
        this.settings = settings;
        this.store = new SnapshotSettingsStore(ctx);
        this.db = new SnapshotRecordStore(ctx);
        this.scope = CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault());
        this.history = new SampleHistory(25);
        this.runningCaptures = new LinkedHashSet<>();
        this.lastTriggerTime = new LinkedHashMap<>();
        this.pendingTriggers = new ArrayList<>();
        this.latestRegister = new LinkedHashMap<>();
        this.lastValues = new LinkedHashMap<>();
        // The live readings feed the capture history and the armed trigger (ObdSessionCollector kind 10).
        this.captureJob = EcuPulseUtils.launch(scope, null, null, (kotlin.jvm.functions.Function2) (receiver, continuation) ->
                settings.getLiveSession().snapshots.collect(new ObdSessionCollector(10, this), (kotlin.coroutines.Continuation) continuation), 3);
    }

    /**
     * Starts a timed log pull on the app's pull engine unless it is already recording.
     */
    public final void onTrigger(double value, String triggerKey) {
        Application app = this.ctx;
        // Only an EcuPulseApp has a pull engine, so with any other Application the trigger does
        // nothing.
        if (!(app instanceof EcuPulseApp appInstance))
            return;
        WotLogRecorder pull = appInstance.getPullEngine();
        // A missing engine, or one already recording, drops the trigger instead of starting a
        // second pull.
        if (pull == null || pull.isRecording()) return;
        // The duration comes from the "log_duration_sec" preference, default 30, passed through
        // coerceInInt with bounds 10 and 300.
        int durationSec = EcuPulseUtils.coerceInInt(
                store.prefs.getInt("log_duration_sec", 30), 10, 300);
        FileLogger.log(LogCategory.SNAP, "START_LOG trigger " + triggerKey + "=" + value + " \u2192 " + durationSec + "s pull");
        Integer duration = durationSec;
        // value and triggerKey reach only the log line; the pull task gets just the engine and the
        // duration.
        EcuPulseUtils.launch(pull.scope,
                null, null,
                new CoroutineTask2(pull, duration, null, 25), 3);
    }

    /**
     * Collects the configured and given params, logs the trigger and launches a capture task
     * for a window starting 2 s before the snapshot.
     */
    public final void captureRawTrace(
            TelemetrySnapshot snapshot,
            List<String> triggerTriggerLabels,
            String triggerParam,
            String triggerUnits,
            String triggerCondition,
            Double triggerValue) {
        SnapshotTrigger saved = store.loadTrigger();
        // At most one saved trigger exists. It is wrapped in a zero- or one-element list, so the
        // loop below and LabelFunction handle both cases the same way.
        Iterable<SnapshotTrigger> triggers = saved != null ? java.util.Collections.singletonList(saved) : java.util.Collections.<SnapshotTrigger>emptyList();
        LinkedHashSet<String> params = new LinkedHashSet<>();
        for (SnapshotTrigger trigger : triggers) {
            params.add(trigger.paramId);
        }
        // The LinkedHashSet keeps first-seen order and drops duplicates, so a label equal to the
        // saved trigger's paramId is counted once.
        params.addAll(triggerTriggerLabels);
        // With no params there is nothing to capture, so the method returns before logging or
        // launching.
        if (params.isEmpty()) {
            return;
        }
        long timestamp = snapshot.timestampMillis;
        LinkedHashMap currentValues = new LinkedHashMap<>();
        // A param that is absent from the snapshot, or mapped to null, is left out of
        // currentValues rather than stored as null.
        for (String param : params) {
            Double current = (Double) snapshot.values.get(param);
            if (current != null) {
                currentValues.put(param, current.doubleValue());
            }
        }
        Double liveValue = triggerParam != null ? snapshot.getValue(triggerParam) : null;
        // Used only for the log line; a null condition shows as "?".
        String condition = triggerCondition == null ? "?" : triggerCondition;
        int paramCount = params.size();
        FileLogger.log(LogCategory.SNAP, "trigger fire param=" + triggerParam + " value=" + liveValue + " cmp="
                + condition + " threshold=" + triggerValue + " captureParams=" + paramCount);
        LabelFunction labels = new LabelFunction(triggers, triggerParam, triggerUnits);
        ArrayList ordered = TraceSampler.orderByPriority(new ArrayList<>(params), labels);
        List windowParams;
        // The window holds at most 8 params in priority order. If the trigger param is captured
        // but ranks below 8th, it goes first, followed by the top 7. For example, with 10 params
        // and the trigger ranked 9th, the window is the trigger plus ranks 1 to 7.
        if (triggerParam != null && params.contains(triggerParam)) {
            windowParams = kotlin.collections.CollectionsKt.take(ordered, 8);
            // Keep the trigger param in the window, in front of the first 7 others.
            if (!windowParams.contains(triggerParam)) {
                windowParams = kotlin.collections.CollectionsKt.plus((java.util.Collection) ListUtils.listOf(triggerParam), (Iterable) kotlin.collections.CollectionsKt.take(windowParams, 7));
            }
        } else {
            windowParams = kotlin.collections.CollectionsKt.take(ordered, 8);
        }
        Map recorderTrace = TraceSampler.collectSamples(
                history.since(timestamp - 2000L), windowParams, timestamp, Long.MIN_VALUE, 0L);
        // Params outside the window get no trace. Only their display labels are kept, and only
        // those that differ from the param id.
        LinkedHashSet<String> extraParams = SetOps.minus(params, windowParams);
        LinkedHashMap labelsByParam = new LinkedHashMap<>();
        for (String param : extraParams) {
            String label = (String) labels.invoke(param);
            if (!label.equals(param)) {
                labelsByParam.put(param, label);
            }
        }
        TraceSnapshotPersister task = new TraceSnapshotPersister(params, currentValues, this, timestamp, windowParams, recorderTrace,
                labelsByParam, triggerParam, triggerUnits, triggerCondition, triggerValue, extraParams);
        Job job = EcuPulseUtils.launch(scope, null, null, task, 3);
        runningCaptures.add(job);
    }

    /** Saves a capture whose post-trigger trace could not be completed, with what was taken before the trigger. */
    public final void persistWithoutTrace(long timestamp, Map values, Map paramNames, String triggerParamId, String triggerDisplayName, String triggerComparison, Double threshold, Map preTraces) {
        // The record gets a fresh random UUID as its id and a copy of values, so later changes to
        // the caller's map do not reach it. The other maps are passed as given.
        db.append(new Snapshot2(java.util.UUID.randomUUID().toString(), timestamp, new LinkedHashMap(values), paramNames,
                triggerParamId, triggerDisplayName, triggerComparison, threshold, preTraces, false));
        FileLogger.log(LogCategory.SNAP, "persisted without trace params=" + values.size());
    }
}
