/*
 * Flow collector for a WearSyncHelper, with kind picking the stream it handles: 0 takes connection
 * states, 1 takes telemetry snapshots, and any other kind only refreshes gauge settings. Every
 * path takes the helper's stateLock and acts only while the helper is started and its startCount
 * still equals the generation captured at creation, so collectors left from an earlier start do
 * nothing. Connection changes reset per-connection state and stamp stopTimestamp; snapshot
 * handling updates the alarm state, drives a shift-point detector and sends a shift cue. A
 * detected shift is rechecked and sent to the registry's nodes after the first lock is released.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final WearSyncHelper owner;
    /**
     * The helper's startCount at the time this collector was made.
     */
    public final long generation;
    public final int kind;

    public StateCollector(WearSyncHelper owner, long generation, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.generation = generation;
    }

    private final Object handleStateUpdate(Continuation continuation, Object object) {
        TelemetrySnapshot sampleSnapshot = (TelemetrySnapshot) object;
        WearSyncHelper syncState = this.owner;
        Object stateLock = syncState.stateLock;
        long l = this.generation;
        PendingPoint pendingPoint = null;
        synchronized (stateLock) {
            if (syncState.started && l == syncState.startCount) {
                ActiveProfileState connectionState3 = (ActiveProfileState) syncState.connectionSource.getValue();
                // Snapshots count only while connected and only if taken at or after the last
                // connection change.
                if ((connectionState3 instanceof DeviceConnected || connectionState3 instanceof ConnectedEcu)
                        && sampleSnapshot.timestampMillis >= syncState.stopTimestamp) {
                    // An ECU snapshot without per-value times gets the snapshot time for every value
                    if (connectionState3 instanceof ConnectedEcu && sampleSnapshot.sampleTimestamps.isEmpty()) {
                        Map values = sampleSnapshot.values;
                        LinkedHashMap timestamps = new LinkedHashMap<>(CollectionUtils.mapCapacity(values.size()));
                        Iterator iterator = values.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Object key = ((Map.Entry) iterator.next()).getKey();
                            timestamps.put(key, Long.valueOf(sampleSnapshot.timestampMillis));
                        }
                        sampleSnapshot = TelemetrySnapshot.copy$default(sampleSnapshot, null, null, timestamps, 3);
                    }
                    kotlinx.coroutines.flow.MutableStateFlow alarmSource = syncState.alarmSource;
                    // The latest snapshot is what the watch's telemetry and alarm state read. A
                    // connection change sets it back to null.
                    alarmSource.setValue(sampleSnapshot);
                    SensorConfig telemetryContext = syncState.telemetryContext;
                    long l3 = System.currentTimeMillis();
                    // The windowed snapshot feeds only the reading selection below; the shift
                    // check reads the full snapshot.
                    TelemetrySnapshot window = SampleWindows.window(sampleSnapshot, l3, syncState.stopTimestamp);
                    Number sampleTime = SampleWindows.latestSample(sampleSnapshot, telemetryContext.rpmChannel, l3,
                            syncState.stopTimestamp, 500L);
                    // When no rpm sample time comes back, or it cannot be mapped to
                    // elapsedRealtime, shift detection is skipped but the cue is still sent.
                    if (sampleTime != null) {
                        long l4 = sampleTime.longValue();
                        Long l6 = syncState.sessionState.toElapsedRealtime(l4, l3, SystemClock.elapsedRealtime());
                        if (l6 != null) {
                            long l7 = l6;
                            SharedState thresholdTracker = syncState.sharedState;
                            // getValue throws NoSuchElementException if the snapshot has no value
                            // for the rpm channel.
                            double d2 = ((Number) kotlin.collections.MapsKt.getValue(sampleSnapshot.values,
                                    telemetryContext.rpmChannel)).doubleValue();
                            double d = telemetryContext.shiftRpm;
                            // The abs checks reject NaN and infinities; rpm must be non-negative
                            // and shiftRpm at least 1000, or the detector is left untouched.
                            if (Math.abs(d2) <= Double.MAX_VALUE && Math.abs(d) <= Double.MAX_VALUE
                                    && !(d2 < 0.0) && !(d < 1000.0)) {
                                // Hysteresis: falling 500 below shiftRpm arms, reaching shiftRpm
                                // while armed fires once and disarms. With shiftRpm 6000, 5400
                                // arms, 5800 changes nothing, 6100 fires, and another shift needs
                                // a fall below 5500 first.
                                if (d2 < d - 500.0) {
                                    thresholdTracker.ready = true;
                                } else if (thresholdTracker.ready && d2 >= d) {
                                    thresholdTracker.ready = false;
                                    pendingPoint = new PendingPoint(l, syncState.stopTimestamp, l4, l7,
                                            syncState.sessionId);
                                }
                            }
                        }
                    }
                    List sensors = SensorTables.allSensors;
                    WatchGauge appSettings = telemetryContext.gauge;
                    DangerChannel reading = SensorTables.selectReading(window, telemetryContext.romProfile,
                            appSettings.sensorMode, appSettings != WatchGauge.NONE);
                    Severity2 severity = reading != null ? reading.severity : null;
                    // No reading, or a severity other than DANGER or CAUTION, sends OK.
                    int level = severity == Severity2.DANGER ? 1 : severity == Severity2.CAUTION ? 2 : -1;
                    syncState.sendShiftCue(level != 1 ? (level != 2 ? "OK" : "CAUTION") : "DANGER");
                }
            }
        }
        // The shift is handled after the first lock is released, so the lock is taken again and
        // start, generation and stopTimestamp are checked again, along with the same session id
        // and a live connection.
        if (pendingPoint != null) {
            WearSyncHelper state = this.owner;
            synchronized (state.stateLock) {
                long l9 = System.currentTimeMillis();
                long l10 = SystemClock.elapsedRealtime();
                if (state.started && pendingPoint.startCount == state.startCount
                        && pendingPoint.stopTimestamp == state.stopTimestamp) {
                    String sessionId = pendingPoint.sessionId;
                    if (sessionId != null && sessionId.equals(state.sessionId)
                            && (state.connectionSource.getValue() instanceof DeviceConnected
                                    || state.connectionSource.getValue() instanceof ConnectedEcu)) {
                        long l11 = pendingPoint.timestamp;
                        // The sample's wall-clock time must be positive, not in the future and at
                        // most 500 ms old: a sample at t read at t+120 passes, read at t+600 it is
                        // dropped.
                        if (l11 > 0L && l9 >= l11 && l9 - l11 <= 500L) {
                            Long elapsed = state.sessionState.toElapsedRealtime(l11, l9, l10);
                            // Mapping the sample time again with the current clocks must land
                            // within 50 ms of the value stored when the shift was found.
                            if (elapsed != null && Math.abs(elapsed.longValue() - pendingPoint.elapsedRealtime) <= 50L) {
                                long l12 = pendingPoint.elapsedRealtime;
                                // The stored elapsedRealtime must also be no later than now and at
                                // most 500 ms behind it.
                                if (l10 >= l12 && l10 - l12 <= 500L) {
                                    EmittedPoint timedPayload = new EmittedPoint(pendingPoint.sessionId,
                                            state.sessionSequence += 1L, l12, l10);
                                    for (String nodeId : (Iterable<String>) state.registry.nodesFlow.getValue()) {
                                        state.sendMessage(nodeId, timedPayload);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int n = this.kind;
        if (n == 0) {
            ActiveProfileState connectionState3 = (ActiveProfileState) object;
            WearSyncHelper syncState = this.owner;
            Object stateLock = syncState.stateLock;
            long l = this.generation;
            synchronized (stateLock) {
                if (!syncState.started || l != syncState.startCount) return Unit.INSTANCE;
                // Only a real change resets state; re-emitting the current state skips to storing
                // it and sending the cue.
                if (!Intrinsics.areEqual(syncState.connectionSource.getValue(), connectionState3)) {
                    syncState.messageQueue.deactivate();
                    LatestValueGate messageQueue = syncState.messageQueue;
                    synchronized (messageQueue) {
                        messageQueue.active = true;
                    }
                    // Snapshots stamped before this moment are dropped by the snapshot path.
                    syncState.stopTimestamp = System.currentTimeMillis();
                    syncState.alarmSource.setValue(null);
                    // The detector is armed at once, so the first reach of shiftRpm on the new
                    // connection fires without a prior dip.
                    syncState.sharedState.ready = true;
                    ++syncState.telemetrySequence;
                    ThrottledSender runOnceTask = syncState.throttledSender;
                    // Any scheduled flush is cancelled and the sender's payload state emptied
                    // before sending is enabled again.
                    synchronized (runOnceTask) {
                        ++runOnceTask.generation;
                        CancelHandle pendingHandler = runOnceTask.flushTask;
                        if (pendingHandler != null) {
                            pendingHandler.cancel();
                        }
                        runOnceTask.flushTask = null;
                        runOnceTask.pendingPayload = null;
                        runOnceTask.lastPayload = null;
                        runOnceTask.pendingNodeId = null;
                        runOnceTask.enabled = true;
                    }
                    boolean bl = connectionState3 instanceof DeviceConnected || connectionState3 instanceof ConnectedEcu;
                    syncState.endSession(bl);
                }
                syncState.connectionSource.setValue(connectionState3);
                if (connectionState3 instanceof DeviceConnected || connectionState3 instanceof ConnectedEcu) {
                    syncState.refreshGaugeSettings();
                }
                syncState.sendShiftCue(null);
                return Unit.INSTANCE;
            }
        }
        // Kinds other than 0 and 1 only refresh gauge settings and send a null cue, under the same
        // start and generation check.
        if (n != 1) {
            WearSyncHelper syncState = this.owner;
            Object stateLock = syncState.stateLock;
            long l = this.generation;
            synchronized (stateLock) {
                if (!syncState.started) return Unit.INSTANCE;
                if (l != syncState.startCount) return Unit.INSTANCE;
                syncState.refreshGaugeSettings();
                syncState.sendShiftCue(null);
                return Unit.INSTANCE;
            }
        }
        return this.handleStateUpdate(continuation, object);
    }
}
