/*
 * Mirrors the phone's connection, telemetry, alarm and recording state onto paired watches through
 * the Wearable data and message clients. start() first calls stop(), then under stateLock resets
 * the run counters, the throttled sender and the session mapper, rebuilds the gauge context,
 * registers capability listeners and launches coroutine jobs on an IO-backed scope. stop()
 * deactivates both gates, ends the session under stateLock, then cancels every job and clears the
 * node registry. Alarm and recording state go out as data items on /ecupulse paths, while session
 * commands go as binary messages to each node in the registry. startCount and telemetrySequence
 * are bumped on both start and stop, so values captured during one run differ from those of the
 * next.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.Wearable;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.wear.WearSyncForegroundService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class WearSyncHelper {
    public final Application app;
    public final ConnectionManager connection;
    /**
     * Every job that start() launches runs in this scope on the IO dispatcher.
     */
    public final kotlinx.coroutines.CoroutineScope scope = MathUtil.createScope(EcuPulseUtils.withDispatcher(Dispatchers.getIO(), EcuPulseUtils.newBuilder()));
    public final NodeReachabilityTracker registry;
    /**
     * Fixed for the life of this object; publishAlarm writes it as both alarmSession and
     * updateSession on every alarm item.
     */
    public final String sessionToken = UUID.randomUUID().toString();
    /**
     * Incremented once per publishAlarm, so each alarm item from this instance carries a larger
     * updateSequence than the one before.
     */
    public final AtomicLong updateSequence = new AtomicLong();
    /**
     * Held for the whole of publishAlarm, so two alarm items are never built at the same time and
     * their sequence numbers follow the order in which they are handed to the gate.
     */
    public final Object lock = new Object();
    /**
     * Receives each finished alarm request from publishAlarm. start() sets it active, and stop()
     * deactivates it before doing anything else.
     */
    public final LatestValueGate alarmPublisher = new LatestValueGate(new WearWriter(this, 0));
    /**
     * Latest telemetry snapshot read by resolveAlarmState; both start() and stop() reset it to
     * null.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow alarmSource = AppUtils2.wrapNullable(null);
    public final ServiceScope telemetrySource = new ServiceScope(alarmSource);
    /**
     * Connection state read by resolveAlarmState and sendShiftCue; start() puts it back to
     * IdleState so a new run does not report the previous run's state.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow connectionSource = AppUtils2.wrapNullable(IdleState.INSTANCE);
    /**
     * Default context used until refreshGaugeSettings replaces it. The 6500.0 matches the redline
     * fallback that refreshGaugeSettings uses. Because the field is volatile and always replaced
     * as a whole object, sendShiftCue sees either the old or the new context, never a mix.
     */
    public volatile SensorConfig telemetryContext = new SensorConfig(
        "P8",
        "P9",
        null,
        6500.0,
        VehicleProfiles.resolve(null, null, null),
        WatchGauge.AUTO,
        null
    );

    /**
     * Its ready flag is set in the constructor and set again by each start().
     */
    public final SharedState sharedState;

    /**
     * The fields source, lastValue and lastTime are cleared by both start() and endSession().
     */
    public final WallClockMapper sessionState = new WallClockMapper();
    /**
     * Held by start, stop, sendShiftCue and resolveAlarmState, so that started, stopTimestamp, the
     * counters and the two state flows are read and reset together.
     */
    public final Object stateLock = new Object();
    /**
     * Volatile so that reschedule, notifyChanged and notifySessionStop can check it without taking
     * stateLock.
     */
    public volatile boolean started;
    public long startCount;
    /**
     * Long.MAX_VALUE while stopped; start() sets it to the wall-clock time the run began. It is
     * passed to AlarmStateCalculator and captured in each PendingPayload.
     */
    public long stopTimestamp = Long.MAX_VALUE;
    /**
     * Incremented by every sendShiftCue call, and the new value is stored in the payload, so
     * payloads of one run are numbered 1, 2, 3 and so on.
     */
    public long telemetryCount;
    public long telemetrySequence;
    /**
     * Null while no session exists; endSession replaces it with a fresh UUID only when it is asked
     * to keep the session and sync is running.
     */
    public String sessionId;
    public long sessionSequence;
    /**
     * Null means there is no recording flag to resend; notifyChanged republishes it only when it
     * is non-null.
     */
    public volatile Boolean sessionAllowed;
    public final String sessionIdRelay = UUID.randomUUID().toString();
    public long lastUpdateTimestamp;
    public final AtomicLong relaySequence;

    /**
     * The gate writes telemetry through writeTelemetry. start() sets it active and stop()
     * deactivates it.
     */
    public final LatestValueGate messageQueue = new LatestValueGate(new ActionSuspendLambda(2, this, WearSyncHelper.class, "writeTelemetry", "writeTelemetry(Lcom/ecupulse/app/wear/WearSyncHelper$PendingTelemetry;Lkotlin/jvm/functions/Function0;)V", 0, 0, 2));
    /**
     * start() and stop() both bump its generation, cancel any pending flush and clear its buffered
     * payloads; only start() re-enables it.
     */
    public final ThrottledSender throttledSender;
    public Job recordingJob;
    public Job alarmJob;
    public Job telemetryJob;
    public Job pendingJob;
    public Job statusJob;
    public Job shiftCueJob;
    public Job settingsJob;
    public Job companionJob;
    public Job sessionJob;
    public Job relayJob;

    /**
     * The ready flag starts out true. The throttled sender is built here because it needs both a
     * writer and a deferred action bound to this instance.
     */
    public WearSyncHelper(Application app, ConnectionManager connection) {
        super();
        this.app = app;
        this.connection = connection;
        registry = new NodeReachabilityTracker(app);
        SharedState state = new SharedState();
        state.ready = true;
        sharedState = state;
        relaySequence = new AtomicLong();
        throttledSender = new ThrottledSender(
            new WearWriter(this, 1),
                new DeferredAction(2, this)
        );
    }

    /**
     * Whole numbers print without a decimal part and other values print with one decimal under
     * Locale.ROOT, so the separator is always a dot. For example, 3.0 gives "3", 3.14 gives "3.1"
     * and null gives "".
     */
    public static String formatValue(Double value) {
        if (value == null) {
            return "";
        }
        // A value beyond the long range fails this test after the cast saturates, so 1e20 is
        // printed by the %.1f branch. NaN also fails it, because NaN equals nothing.
        if (value.doubleValue() == (long) value.doubleValue()) {
            return String.valueOf((long) value.doubleValue());
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /**
     * Writes connectionState plus the optional deviceName and errorMessage. ConnectingState and
     * Reconnecting both map to "Connecting".
     */
    public static void putConnectionState(PutDataMapRequest builder, ActiveProfileState state, String activeDevice) {
        DataMap map = builder.getDataMap();
        if (state instanceof ConnectedEcu) {
            map.putString("connectionState", "Mock");
        } else if (state instanceof IdleState) {
            map.putString("connectionState", "Disconnected");
        } else if (state instanceof ConnectingState) {
            map.putString("connectionState", "Connecting");
        } else if (state instanceof DeviceConnected) {
            map.putString("connectionState", "Connected");
        } else if (state instanceof StaleState) {
            map.putString("connectionState", "Stale");
        } else if (state instanceof Reconnecting) {
            map.putString("connectionState", "Connecting");
        } else if (state instanceof ConnectionError) {
            map.putString("connectionState", "Error");
        } else {
            // Any other subtype goes to Preconditions.unreachable; the return stops the method
            // before any extras are written if that call comes back.
            Preconditions.unreachable();
            return;
        }
        // Only Connected and Stale states carry the device name, and only ConnectionError carries
        // a message; every other state writes connectionState alone.
        StateExtras extras2;
        if ((state instanceof DeviceConnected) || (state instanceof StaleState)) {
            extras2 = new StateExtras(activeDevice, 2, null);
        } else if (state instanceof ConnectionError) {
            extras2 = new StateExtras(null, 1, ((ConnectionError) state).message);
        } else {
            extras2 = new StateExtras(null, 3, null);
        }

        String active = extras2.carLabel;
        if (active != null) {
            map.putString("deviceName", active);
        }

        String message = extras2.errorMessage;
        if (message != null) {
            map.putString("errorMessage", message);
        }
    }

    /**
     * Writes the rpm, gear and danger fields into the request. A sample counts only if its
     * timestamp lies between sessionSampleMs and sessionId and is no more than 2000 ms older than
     * sessionId. For example, with sessionId 10000 and sessionSampleMs 5000, a sample at 8500 is
     * used but one at 7500 (2500 ms old) is not.
     */
    public static void putTelemetryFields(PutDataMapRequest body, TelemetrySnapshot telemetry, SensorConfig context, long sessionId, long sessionSampleMs) {
        TelemetrySnapshot telemetry2 = SampleWindows.window(telemetry, sessionId, sessionSampleMs);
        // The rpm, speed and gear checks read this unwindowed snapshot; the windowed copy is used
        // only for the danger reading further down.
        Map map = telemetry.values;
        String rpmChannel = context.rpmChannel;
        String speedChannel = context.speedChannel;
        TransmissionProfile transmission = context.transmission;
        Long latestSample = SampleWindows.latestSample(telemetry, rpmChannel, sessionId, sessionSampleMs, 2000);
        DataMap map2 = body.getDataMap();
        // rpmValid is false when no fresh rpm sample exists; in that case the rpm and rpmTimestamp
        // keys are left out rather than written as zero.
        map2.putBoolean("rpmValid", latestSample != null);
        if (latestSample != null) {
            Double rpmValue = ((Number) CollectionUtils.requireValue(map, rpmChannel)).doubleValue();
            map2.putDouble("rpm", rpmValue);
            map2.putLong("rpmTimestamp", latestSample);
        }
        // The two gear channels are candidates only when their unit text mentions "gear" or
        // "position", case-insensitively, and they are kept in this list order.
        List listOf = ListUtils.of(new String[]{"E59", "E25"});
        Map map3 = telemetry.units;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map3.entrySet()) {
            String value = (String) entry.getValue();
            if (!StringUtils2.containsIgnoreCase(value, "gear") && !StringUtils2.containsIgnoreCase(value, "position")) {
                continue;
            }
            linkedHashMap.put(entry.getKey(), entry.getValue());
        }
        Set valuesInMap = CollectionUtils2.intersect(listOf, linkedHashMap.keySet());
        ArrayList arrayList = new ArrayList();
        for (Object obj : CollectionUtils2.toList(CollectionUtils2.distinct(valuesInMap))) {
            String channel = (String) obj;
            Long time = (Long) telemetry.sampleTimestamps.get(channel);
            // Only a fresh sample inside the window counts.
            Long objTime2 = telemetry.getValue(channel) == null ||
                    sessionId <= 0 ||
                    sessionSampleMs < 0 ||
                    time == null ||
                    time <= 0 ||
                    time < sessionSampleMs ||
                    time > sessionId ||
                    sessionId - time > 2000
                        ? null
                        : time;

            long time2 = 0;
            String gearLabel = null;
            if (objTime2 != null) {
                time2 = objTime2;
                // The unboxing cannot hit null here, because objTime2 is non-null only when
                // getValue(channel) was non-null.
                double gearExactValue = telemetry.getValue(channel);
                Double gearRoundedValue = telemetry.getValue(channel);

                // A reading counts as a gear only if it is within 0 to 8 and within 0.01 of a
                // whole number, and 0 is shown as "N". For example, 3.004 gives "3", while 2.5 and
                // 9.0 are dropped.
                if (gearRoundedValue != null && gearRoundedValue >= 0.0d && gearRoundedValue <= 8.0d) {
                    gearRoundedValue = (double) MathUtil.roundToInt(gearRoundedValue);
                    if (Math.abs(gearExactValue - gearRoundedValue) <= 0.01d) {
                        int gear = MathUtil.roundToInt(gearExactValue);
                        gearLabel = gear == 0 ? "N" : String.valueOf(gear);
                    }
                }
            }

            TimestampedLabel pair = gearLabel != null ? new TimestampedLabel(time2, gearLabel) : null;
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        // Newest reported gear wins.
        Iterator iterator = arrayList.iterator();
        TimestampedLabel maxBy;
        if (!iterator.hasNext()) {
            maxBy = null;
        } else {
            maxBy = (TimestampedLabel) iterator.next();
            long newest = maxBy.timestamp;
            while (iterator.hasNext()) {
                TimestampedLabel candidate = (TimestampedLabel) iterator.next();
                // The strict comparison means that, on equal timestamps, the earlier candidate in
                // the list is kept.
                if (newest < candidate.timestamp) {
                    maxBy = candidate;
                    newest = candidate.timestamp;
                }
            }
        }
        TimestampedLabel knownGear = maxBy;
        // With no usable gear channel, the gear is estimated from rpm and speed, but only when a
        // transmission profile exists and both samples are fresh under the same 2000 ms rule.
        if (knownGear == null) {
            if (transmission == null) {
                knownGear = null;
            } else {
                Long rpmSample = SampleWindows.latestSample(telemetry, rpmChannel, sessionId, sessionSampleMs, 2000);
                if (rpmSample == null) {
                    knownGear = null;
                } else {
                    long time = rpmSample;
                    Long speedSample = SampleWindows.latestSample(telemetry, speedChannel, sessionId, sessionSampleMs, 2000);
                    if (speedSample == null) {
                        knownGear = null;
                    } else {
                        long speedTime = speedSample;

                        double speedValue = ((Number) CollectionUtils.requireValue(map, speedChannel)).doubleValue();
                        String speedUnit = (String) map3.get(speedChannel);
                        // A missing or blank speed unit is treated as km/h, so the conversion then
                        // leaves the value unchanged.
                        if (speedUnit == null || StringUtils.isNullOrBlank(speedUnit)) {
                            speedUnit = "km/h";
                        }
                        double speedKmh = UnitConverter.convert(
                                speedValue,
                                speedUnit,
                                "km/h"
                        );
                        // The negated comparison is true for NaN and for both infinities, so a
                        // conversion that fails to give a finite speed yields no gear.
                        if (!(Math.abs(speedKmh) <= Double.MAX_VALUE)) {
                            knownGear = null;
                        } else {
                            double rpmValue = ((Number) CollectionUtils.requireValue(map, rpmChannel)).doubleValue();
                            int estimatedGear = EstimatorConstants.estimateGear(rpmValue, speedKmh, transmission);
                            // The estimate is kept only when it names an existing ratio, from 1 up
                            // to the number of gear ratios. Its timestamp is the older of the rpm
                            // and speed samples; for example, rpm at 9800 and speed at 9900 give a
                            // gear stamped 9800.
                            knownGear = 1 <= estimatedGear && estimatedGear <= transmission.gearRatios.size()
                                ? new TimestampedLabel(
                                    Math.min(time, speedTime),
                                    String.valueOf(estimatedGear)
                                ) : null;
                        }
                    }
                }
            }
        }
        if (knownGear != null) {
            map2.putString("gear", knownGear.label);
            map2.putLong("gearTimestamp", knownGear.timestamp);
        }
        TelemetrySnapshot windowed = telemetry2;
        SensorConfig context2 = context;
        // The last argument is true unless the gauge is NONE; the reading is chosen from the
        // windowed snapshot and the rom profile.
        DangerChannel onlySelect = SensorTables.selectReading(windowed, context2.romProfile, context2.gauge.units, context2.gauge != WatchGauge.NONE);
        if (onlySelect != null) {
            map2.putString("dangerParamId", onlySelect.paramId);
            map2.putString("dangerLabel", onlySelect.label);
            map2.putDouble("dangerValue", onlySelect.value);
            map2.putString("dangerUnit", onlySelect.unit);
            String dangerSeverity = "OK";
            if (onlySelect.severity != null) {
                // A null severity, or any severity other than DANGER or CAUTION, is sent as "OK".
                dangerSeverity = onlySelect.severity == Severity2.DANGER ? "DANGER" : onlySelect.severity == Severity2.CAUTION ? "CAUTION" : "OK";
            }
            map2.putString("dangerSeverity", dangerSeverity);
            // requireValue expects the windowed snapshot to hold a timestamp for the chosen
            // parameter.
            map2.putLong("dangerTimestamp", ((Number) CollectionUtils.requireValue(windowed.sampleTimestamps, onlySelect.paramId)).longValue());
        }
    }


    /**
     * Chooses the first active alarm, or else the first latched one, and passes its rule (or null)
     * to the calculator. The connection, the snapshot and stopTimestamp are read under stateLock,
     * so start() and stop() cannot change them halfway through.
     */
    public final AlarmState resolveAlarmState(AlarmUiState ui) {
        ActiveAlarm first;
        AlarmState ge;
        synchronized (stateLock) {
            ActiveAlarm activeAlarm = (ActiveAlarm) CollectionUtils2.firstOrNull(ui.active);
            if (activeAlarm == null) {
                activeAlarm = (ActiveAlarm) CollectionUtils2.firstOrNull(ui.latched);
            }
            first = activeAlarm;

            AlarmRule rule = null;
            if (first != null) {
                rule = first.rule;
            }

            ge = AlarmStateCalculator.compute(
                    rule,
                    (ActiveProfileState) connectionSource.getValue(),
                    (TelemetrySnapshot) alarmSource.getValue(),
                    System.currentTimeMillis(),
                    stopTimestamp
            );
        }
        return ge;
    }

    /**
     * Sends a SyncPayload carrying the current session id to every node in the registry, and does
     * nothing while stopped or when no session exists. endSession calls it after replacing
     * sessionId, so the id it sends is the new one.
     */
    public final void notifySessionStop() {
        String sessionId;
        if (!started || (sessionId = this.sessionId) == null) {
            return;
        }
        for (String str : (Iterable<String>) registry.nodesFlow.getValue()) {
            sendMessage(str, new SyncPayload(sessionId));
        }
    }

    /**
     * The name of the connected car's profile, tried under its VIN, then its ECU id. The active
     * profile is used only when both ids are unknown; if either is known but none has a profile,
     * the result is null.
     */
    public final String resolveDeviceAddress() {
        ProfileStore n1 = connection.profileStore;
        // Unknown ids are dropped, with the VIN kept ahead of the ECU id, so an empty list means
        // both are unknown.
        ArrayList list = ByteArrayUtils.filterNotNull(new String[]{connection.profileManager.getLastVin(), connection.profileManager.getLastEcuId()});
        if (list.isEmpty()) {
            String activeEcuId = n1.activeProfileKey();
            if (activeEcuId != null) {
                return n1.getProfileName(activeEcuId);
            }
            return null;
        }
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String abbreviateEcuId = n1.getProfileName(it.next());
            if (abbreviateEcuId != null) {
                return abbreviateEcuId;
            }
        }
        return null;
    }

    /**
     * Builds and hands off one /ecupulse/alarm item. The name and value fields describe the active
     * alarm only, the latched fields describe the first latched alarm, and the rule-name and
     * worst-value fields use the active alarm or, failing that, the latched one.
     */
    public final void publishAlarm() {
        synchronized (lock) {
            AlarmUiState state = (AlarmUiState) ((EcuPulseApp) app).getRuleEngine().state.getValue();
            ActiveAlarm alarm = (ActiveAlarm) CollectionUtils2.firstOrNull(state.active);
            ActiveAlarm alarm2 = (ActiveAlarm) CollectionUtils2.firstOrNull(state.latched);
            AlarmState resolveAlarmState2 = resolveAlarmState(state);
            ActiveAlarm activeAlarm = alarm != null ? alarm : alarm2;
            // The source counts as valid only when the calculator returned a sample timestamp.
            boolean z = resolveAlarmState2.sampleTimestamp != null;
            String canonicalCarName;
            // A Connected or Mock state without a valid sample is tagged STALE, and any other
            // state is uppercased, so Disconnected becomes DISCONNECTED.
            if (!resolveAlarmState2.connectionState.equals("Connected") && !resolveAlarmState2.connectionState.equals("Mock")) {
                String a = resolveAlarmState2.connectionState;
                Locale locale = Locale.ROOT;
                canonicalCarName = a.toUpperCase(locale);
            } else {
                canonicalCarName = "STALE";
            }
            long timestamp = System.currentTimeMillis();
            PutDataMapRequest s = PutDataMapRequest.create("/ecupulse/alarm");
            s.getDataMap().putBoolean("alarmActive", alarm != null);
            DataMap b = s.getDataMap();
            String alarmName;
            if (alarm != null) {
                alarmName = alarm.rule.name;
                if (alarmName != null) {
                    // Without a valid sample the name carries the tag; for example, rule "Coolant"
                    // while disconnected gives "[DISCONNECTED] Coolant".
                    if (!z) {
                        alarmName = "[" + canonicalCarName + "] " + alarmName;
                    }
                } else {
                    alarmName = "";
                }
            } else {
                alarmName = "";
            }
            b.putString("alarmName", alarmName);
            DataMap b12 = s.getDataMap();

            String numberValue = formatValue(alarm != null ? alarm.worstValue : null);
            // Without a valid sample a non-blank value is marked as the last known one; for
            // example, a worst value of 104.0 is sent as "LAST 104".
            b12.putString("alarmValue", !z && !StringUtils.isNullOrBlank(numberValue) ? "LAST " + numberValue : numberValue);

            DataMap b13 = s.getDataMap();
            AlarmSeverity severity = alarm == null ? null : alarm.rule.severity;
            String severityString = "";
            if (severity == null) {
                severityString = "";
            } else if (severity == AlarmSeverity.HIGH) {
                severityString = "HIGH";
            } else if (severity == AlarmSeverity.MED) {
                severityString = "MED";
            } else if (severity == AlarmSeverity.LOW) {
                severityString = "LOW";
            } else {
                // A severity outside HIGH, MED and LOW throws instead of sending an empty string.
                throw new ParcelException();
            }

            b13.putString("alarmSeverity", severityString);

            DataMap b14 = s.getDataMap();

            AlarmActions actions;
            boolean haptic = false;
            // Haptics are on only when there is an active alarm whose rule has actions with
            // wearHaptic set; latched alarms never turn them on.
            if (alarm != null && (actions = alarm.rule.actions) != null) haptic = actions.wearHaptic;

            b14.putBoolean("alarmHaptic", haptic);

            // This is the full count of latched alarms, even though only the first one's name is
            // sent.
            s.getDataMap().putInt("alarmLatched", state.latched.size());
            DataMap b15 = s.getDataMap();
            String latchedName;
            if (alarm2 != null) {
                latchedName = alarm2.rule.name;
                if (latchedName != null) {
                    if (!z) {
                        latchedName = "[" + canonicalCarName + "] " + latchedName;
                    }
                } else {
                    latchedName = "";
                }
            } else {
                latchedName = "";
            }
            b15.putString("alarmLatchedName", latchedName);

            String label;
            if (activeAlarm == null || (label = activeAlarm.rule.name) == null) {
                label = "";
            }
            s.getDataMap().putString("alarmRuleName", label);

            Double value3 = activeAlarm != null ? activeAlarm.worstValue : null;
            s.getDataMap().putString("alarmWorstValue", formatValue(value3));
            s.getDataMap().putBoolean("alarmSourceValid", z);
            Long sampleTimestampMs = resolveAlarmState2.sampleTimestamp;
            // When there is no valid sample the timestamp is sent as 0, and alarmSourceValid is
            // false.
            s.getDataMap().putLong("alarmSampleTimestamp", sampleTimestampMs == null ? 0L : sampleTimestampMs.longValue());
            s.getDataMap().putString("alarmConnectionState", resolveAlarmState2.connectionState);
            s.getDataMap().putInt("announceSeq", state.announceSeq);
            s.getDataMap().putString("alarmSession", sessionToken);
            // timestamp and updateTimestamp share a single clock reading taken before the request
            // was built.
            s.getDataMap().putLong("timestamp", timestamp);
            s.getDataMap().putString("updateSession", sessionToken);
            s.getDataMap().putLong("updateSequence", updateSequence.incrementAndGet());
            s.getDataMap().putLong("updateTimestamp", timestamp);
            // The request goes to the gate rather than straight to the data client, so once stop()
            // has deactivated the gate it decides what happens to it.
            alarmPublisher.publish(s);
        }
    }

    /**
     * Publishes the flag on /ecupulse/recording marked urgent; the path is read before the call so
     * the failure listener can log it, and a failure is only logged.
     */
    public final void setRecording(boolean z) {
        PutDataMapRequest s = PutDataMapRequest.create("/ecupulse/recording");
        DataMap b = s.getDataMap();
        b.putBoolean("isRecording", z);
        b.putLong("timestamp", System.currentTimeMillis());
        PutDataRequest request = s.asPutDataRequest();
        request.setUrgent();
        String path = s.getUri().getPath();
        Wearable.getDataClient(app).putDataItem(request).addOnFailureListener(e -> FileLogger.log(LogCategory.WEAR, path + " putDataItem failed: " + e.getMessage()));
    }

    /**
     * Does nothing while stopped. Otherwise it snapshots the connection, telemetry, context,
     * stopTimestamp and run sequence together with the incremented telemetryCount, and the final
     * flag tells the sender whether a payload string came with the cue.
     */
    public final void sendShiftCue(String optionalPayload) {
        synchronized (stateLock) {
            if (!started) {
                return;
            }
            ActiveProfileState connection = (ActiveProfileState) connectionSource.getValue();
            TelemetrySnapshot snapshot = (TelemetrySnapshot) telemetrySource.flow.getValue();
            long j = telemetryCount + 1;
            telemetryCount = j;
            PendingPayload pendingPayload = new PendingPayload(
                    connection,
                    snapshot,
                    telemetryContext,
                    stopTimestamp,
                    telemetrySequence,
                    j
            );
            throttledSender.send(pendingPayload, optionalPayload, optionalPayload == null);
        }
    }

    /**
     * Rebuilds telemetryContext from the ROM profile, the resolved rpm and speed channels, the
     * stored transmission and gauge preferences and the profile label. Failures in profile loading
     * or label picking are caught as Result failures instead of escaping.
     */
    public final void refreshGaugeSettings() {
        TrackDescriptor fn = connection.getProfileIdentity();
        Object romProfileResult;
        try {
            romProfileResult = new RomProfileStore(app).resolveFromIdentity(fn);
        } catch (Throwable th) {
            romProfileResult = kotlin.ResultKt.createFailure(th);
        }

        // Fall back to a default profile when the stored one can't be read.
        if (FailureUtils.isFailure(romProfileResult) != null) {
            romProfileResult = VehicleProfiles.resolve(fn.ecuId, fn.romId, fn.vin);
        }
        RomThresholdProfile romThresholdProfile = (RomThresholdProfile) romProfileResult;

        ConnectionManager connectionManager = connection;
        String b = ChannelResolver.rpmChannel(
                connectionManager.transport,
                connectionManager.getParameterSnapshot(),
                new RoleResolver(1, connection, ConnectionManager.class, "resolveTelemetryRole", "resolveTelemetryRole(Lcom/ecupulse/app/connection/TelemetryRole;)Ljava/lang/String;", 0, 0, 7)
        );

        ConnectionManager connectionManager2 = connection;
        String c2 = ChannelResolver.speedChannel(
                connectionManager2.transport,
                connectionManager2.getParameterSnapshot(),
                new RoleResolver(1, connection, ConnectionManager.class, "resolveTelemetryRole", "resolveTelemetryRole(Lcom/ecupulse/app/connection/TelemetryRole;)Ljava/lang/String;", 0, 0, 6)
        );

        SharedPreferences sharedPreferences = app.getApplicationContext().getSharedPreferences("gauge_style", 0);
        // -1 is returned when no transmission profile has been stored. The VIN is decoded only to
        // supply its model year, and both are null when no VIN is known.
        int transmissionProfile = sharedPreferences.getInt("transmission_profile", -1);
        String c3 = fn.vin;
        VinInfo n2 = c3 == null ? null : VinDecoder.decode(c3);
        Integer num = n2 != null ? n2.year : null;
        TransmissionProfile resolveProfile = EstimatorConstants.resolveProfile(transmissionProfile, c3, num);

        // Falls back to 6500 rpm when the profile has no redline value.
        double ab = romThresholdProfile.redlineRpm.value != null ? romThresholdProfile.redlineRpm.value.doubleValue() : 6500.0d;
        SharedPreferences preferences = app.getApplicationContext().getSharedPreferences("wear_sync", 0);
        // The stored preference is matched against the enum constant names exactly; a missing or
        // unknown name falls back to AUTO.
        String gaugePreference = preferences.getString("gauge_preference", null);
        WatchGauge ve = null;
        Iterator iterator = WatchGauge.entries.iterator();
        while (iterator.hasNext()) {
            WatchGauge candidate = (WatchGauge) iterator.next();
            if (Intrinsics.areEqual(candidate.name(), gaugePreference)) {
                ve = candidate;
                break;
            }
        }
        if (ve == null) {
            ve = WatchGauge.AUTO;
        }

        Object tailProfile;
        try {
            tailProfile = ProfileLabels.pickNamed(fn, resolveDeviceAddress());
        } catch (Throwable th2) {
            tailProfile = kotlin.ResultKt.createFailure(th2);
        }

        // A failed label lookup leaves the label null instead of aborting the refresh.
        telemetryContext = new SensorConfig(
                b,
                c2,
                resolveProfile,
                ab,
                romThresholdProfile,
                ve,
                (String) (!(tailProfile instanceof kotlin.Result.Failure) ? tailProfile : null)
        );
        FileLogger.log(
                LogCategory.WEAR,
                "channel ctx: rpm=" + b + " shift=" + telemetryContext.shiftRpm + " label=" + (telemetryContext.connectionInfo != null ? telemetryContext.connectionInfo : "(none)")
        );
    }

    /**
     * Tells every node that the old session ended, then starts a new session id only when keep is
     * true and sync is running, resets the session counters and the mapper, and announces the new
     * id. When stop() calls this, started is already false, so no new id is made and
     * notifySessionStop returns at once.
     */
    public final void endSession(boolean keep) {
        String obj;
        String str = sessionId;
        if (str != null) {
            for (String str2 : (Iterable<String>) registry.nodesFlow.getValue()) {
                sendMessage(str2, new CommandPayloadLabel(str));
            }
        }
        // With keep false, or while stopped, sessionId becomes null.
        if (keep && started) {
            obj = UUID.randomUUID().toString();
        } else {
            obj = null;
        }
        sessionId = obj;
        sessionSequence = 0L;
        sessionState.source = null;
        sessionState.lastValue = null;
        sessionState.lastTime = 0L;
        notifySessionStop();
    }

    /**
     * Encodes the payload as a leading byte 2, a type code from 1 to 5, the describe() text and
     * then type-specific fields, and sends it on /ecupulse/shift_cue_v2. SyncPayload and
     * CommandPayloadLabel carry only the text, NamedSpec adds its name, Reply adds nonce and
     * phoneElapsed, and EmittedPoint adds count, start and end.
     */
    public final void sendMessage(String nodeId, Describable ef) {
        try {
            com.google.android.gms.wearable.MessageClient client = Wearable.getMessageClient(app);
            // A payload that fails validation goes to Preconditions.require and is never sent.
            if (!SyncValidator.isValidSpec(ef)) {
                Preconditions.require("Failed requirement.");
                return;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                dataOutputStream.writeByte(2);
                int type;
                if (ef instanceof SyncPayload) {
                    type = 1;
                } else if (ef instanceof CommandPayloadLabel) {
                    type = 2;
                } else if (ef instanceof NamedSpec) {
                    type = 3;
                } else if (ef instanceof Reply) {
                    type = 4;
                } else if (ef instanceof EmittedPoint) {
                    type = 5;
                } else {
                    throw new ParcelException();
                }
                dataOutputStream.writeByte(type);
                // writeUTF throws UTFDataFormatException if a string's encoded form exceeds 65535
                // bytes.
                dataOutputStream.writeUTF(ef.describe());
                if (ef instanceof NamedSpec) {
                    dataOutputStream.writeUTF(((NamedSpec) ef).name);
                } else if (ef instanceof Reply) {
                    dataOutputStream.writeUTF(((Reply) ef).nonce);
                    dataOutputStream.writeLong(((Reply) ef).phoneElapsed);
                } else if (ef instanceof EmittedPoint) {
                    dataOutputStream.writeLong(((EmittedPoint) ef).count);
                    dataOutputStream.writeLong(((EmittedPoint) ef).start);
                    dataOutputStream.writeLong(((EmittedPoint) ef).end);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils2.closeWithSuppressed(dataOutputStream, th);
                }
            }
            dataOutputStream.close();
            byte[] bytes = byteArrayOutputStream.toByteArray();
            // Failures of the send are reported to the Checks handler and are not retried.
            client.sendMessage(nodeId, "/ecupulse/shift_cue_v2", bytes).addOnFailureListener(new Checks(24)::onError);
        } catch (Throwable th) {
            // Any failure, checked or not, is rethrown unchanged through rethrow.
            throw rethrow(th);
        }
    }

    /**
     * Always calls stop() first, so starting while already running tears down the previous jobs
     * and listeners before anything is reset.
     */
    public final void start() {
        stop();
        long j;
        synchronized (stateLock) {
            started = true;
            j = startCount + 1;
            // The incremented startCount is passed to the WearSyncFeed jobs, so work from an older
            // run can tell it belongs to a different run.
            startCount = j;
            // stopTimestamp marks when this run began, and resolveAlarmState and sendShiftCue use
            // it as the lower bound of the run.
            stopTimestamp = System.currentTimeMillis();
            connectionSource.setValue(IdleState.INSTANCE);
            alarmSource.setValue(null);
            telemetrySequence++;
            ThrottledSender sender = throttledSender;
            // The sender is reset under its own lock, inside stateLock, and is re-enabled here,
            // whereas stop() leaves it disabled.
            synchronized (sender) {
                sender.generation++;
                CancelHandle flushTask = sender.flushTask;
                if (flushTask != null) {
                    flushTask.cancel();
                }
                sender.flushTask = null;
                sender.lastPayload = null;
                sender.pendingPayload = null;
                sender.pendingNodeId = null;
                sender.enabled = true;
            }
            sessionState.source = null;
            sessionState.lastValue = null;
            sessionState.lastTime = 0L;
            sharedState.ready = true;
            synchronized (messageQueue) {
                messageQueue.active = true;
            }
            synchronized (alarmPublisher) {
                alarmPublisher.active = true;
            }
        }
        LogCategory category = LogCategory.WEAR;
        FileLogger.log(category, "wear sync start (state=" + connection.getConnectionState() + ")");
        // The gauge context is rebuilt before any job starts, so the first telemetry from this run
        // uses current settings.
        refreshGaugeSettings();
        NodeReachabilityTracker n1 = registry;
        n1.started = true;
        // The registry's own start counter is passed to both callbacks, so results from an earlier
        // start can be told apart.
        long j2 = n1.startCount + 1;
        n1.startCount = j2;

        // The listeners are registered for both capabilities before the reachable nodes are
        // queried, so a change that happens during the query is still delivered.
        Wearable.getCapabilityClient(app).addListener(n1.scanCallback, "ecupulse_companion");
        Wearable.getCapabilityClient(app).addListener(n1.scanCallback, "ecupulse_shift_v2");

        Task channelTask = Wearable.getCapabilityClient(app).getCapability("ecupulse_shift_v2", CapabilityClient.FILTER_REACHABLE);
        RegistrationCallback callback = new RegistrationCallback(n1, j2, 0);
        channelTask.addOnSuccessListener(callback);

        Task channelTask2 = Wearable.getCapabilityClient(app).getCapability("ecupulse_companion", CapabilityClient.FILTER_REACHABLE);
        RegistrationCallback callback2 = new RegistrationCallback(n1, j2, 1);
        channelTask2.addOnSuccessListener(callback2);
        // Only the companion query has a failure listener attached.
        channelTask2.addOnFailureListener(new Checks(23)::onError);

        // Each job is kept in its field so that stop() can cancel it.
        relayJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new SetupFlowCoroutine(this, null, 1),
                3
        );
        // The session job (ReadWriteBlock kind 13) has no body in the first commit, so none is
        // launched and sessionJob stays null.
        shiftCueJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new SetupFlowCoroutine(this, null, 2),
                3
        );
        settingsJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new SetupFlowCoroutine(this, null, 3),
                3
        );
        // The three feed jobs get the run number j; the other jobs do not.
        recordingJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new WearSyncFeed(this, j, null, 0),
                3
        );
        alarmJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new WearSyncFeed(this, j, null, 1),
                3
        );
        telemetryJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new WearSyncFeed(this, j, null, 2),
                3
        );
        pendingJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new SetupFlowCoroutine(this, null, 4),
                3
        );
        statusJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new SetupFlowCoroutine(this, null, 5),
                3
        );
        companionJob = EcuPulseUtils.startCoroutineDeferred(
                scope,
                null, null,
                new SetupFlowCoroutine(this, null, 0),
                3
        );
    }

    /**
     * The alarm gate is deactivated before stateLock is taken, and the jobs are cancelled after
     * the lock is released. Each job is null-checked, so stop() also runs on a helper that was
     * never started.
     */
    public final void stop() {
        alarmPublisher.deactivate();
        synchronized (stateLock) {
            started = false;
            // Bumping the count here too means any job from the run being stopped sees a different
            // run number.
            startCount++;
            alarmSource.setValue(null);
            stopTimestamp = Long.MAX_VALUE;
            messageQueue.deactivate();
            telemetrySequence++;
            ThrottledSender sender = throttledSender;
            synchronized (sender) {
                sender.generation++;
                CancelHandle flushTask = sender.flushTask;
                if (flushTask != null) {
                    flushTask.cancel();
                }
                sender.flushTask = null;
                sender.lastPayload = null;
                sender.pendingPayload = null;
                sender.pendingNodeId = null;
                sender.enabled = false;
            }
            // Runs while started is already false, so the session is ended without a replacement.
            endSession(false);
        }
        Job job = recordingJob;
        if (job != null) {
            job.cancel(null);
        }
        recordingJob = null;
        Job job2 = alarmJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        alarmJob = null;
        Job job3 = telemetryJob;
        if (job3 != null) {
            job3.cancel(null);
        }
        telemetryJob = null;
        Job job4 = pendingJob;
        if (job4 != null) {
            job4.cancel(null);
        }
        pendingJob = null;
        Job job5 = statusJob;
        if (job5 != null) {
            job5.cancel(null);
        }
        statusJob = null;
        Job job6 = shiftCueJob;
        if (job6 != null) {
            job6.cancel(null);
        }
        shiftCueJob = null;
        Job job7 = settingsJob;
        if (job7 != null) {
            job7.cancel(null);
        }
        settingsJob = null;
        Job job8 = companionJob;
        if (job8 != null) {
            job8.cancel(null);
        }
        companionJob = null;
        Job job9 = sessionJob;
        if (job9 != null) {
            job9.cancel(null);
        }
        sessionJob = null;
        Job job10 = relayJob;
        if (job10 != null) {
            job10.cancel(null);
        }
        relayJob = null;
        NodeReachabilityTracker n1 = registry;
        n1.started = false;
        n1.startCount++;

        Wearable.getCapabilityClient(app).removeListener(n1.scanCallback, "ecupulse_companion");
        Wearable.getCapabilityClient(app).removeListener(n1.scanCallback, "ecupulse_shift_v2");

        // The node set is cleared and reachability is reported false, so a later start() discovers
        // nodes from scratch.
        Set hp = (Set) (n1.nodes = java.util.Collections.emptySet());
        n1.nodesState.setValue(hp);
        n1.reachable.setValue(Boolean.FALSE);
        WearSyncForegroundService.RUNNING.setValue(Boolean.FALSE);
        // The RUNNING flag is cleared before the foreground service is asked to stop.
        app.stopService(new Intent(app, WearSyncForegroundService.class));
    }

    /**
     * After the sync setting changed: while sync runs, the telemetry goes out at once with the
     * current gauge settings instead of waiting for the next sample.
     */
    public final void reschedule() {
        if (!started) {
            return;
        }
        refreshGaugeSettings();
        sendShiftCue(null);
    }

    /** After the sync setting changed: while sync runs, the watch gets the alarm state and the recording flag again. */
    public final void notifyChanged() {
        if (!started) {
            return;
        }
        publishAlarm();
        Boolean recording = sessionAllowed;
        if (recording != null) {
            setRecording(recording);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
