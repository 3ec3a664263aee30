package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import java.util.Collections;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Three callbacks share this class and kind picks one: 0 runs a probe job over a transport, 1
 * handles one command from a playback queue, and any other value writes a telemetry update.
 */
public final class ActionSuspendLambda extends FunctionReferenceImpl implements Function2 {
    public final int kind;

    public ActionSuspendLambda(int i, Object obj, Class cls, String name, String descriptor, int flags, int adapterFlags, int kind) {
        super(i, obj, cls, name, descriptor, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object result = null;
        switch (this.kind) {
            case 0: {
                Transport3 transport3 = (Transport3) obj;
                Continuation wheel = (Continuation) obj2;
                UsbSsmSession usbSsmSession = (UsbSsmSession) this.receiver;
                // getClass() rejects a null session with a NullPointerException before the job is
                // built.
                usbSsmSession.getClass();
                return usbSsmSession.runWithTransport(transport3, new ProbeCheckJob(usbSsmSession, null, 0), wheel);
            }
            case 1: {
                List list = (List) obj;
                Continuation totalNodeCount = (Continuation) obj2;
                PlaybackController playbackController = (PlaybackController) this.receiver;
                playbackController.getClass();
                ControlCommand flush = ControlCommand.FLUSH;
                ControlCommand skip = ControlCommand.SKIP;
                Unit unit = Unit.INSTANCE;
                ControlCommand stop = ControlCommand.STOP;
                ControlCommand pause = ControlCommand.PAUSE;
                int i;
                selection: {
                    // A single queued command is handled as is, without any priority scan.
                    if (list.size() == 1) {
                        i = 0;
                    } else {
                        // The newest control command wins, else the newest field pair.
                        int fieldPairIndex = -1;
                        for (int hourCount = list.size() - 1; hourCount >= 0; hourCount--) {
                            PlaybackCommand rest = (PlaybackCommand) list.get(hourCount);
                            if (Intrinsics.areEqual(rest, stop) || Intrinsics.areEqual(rest, skip) || Intrinsics.areEqual(rest, pause) || Intrinsics.areEqual(rest, flush)) {
                                i = hourCount;
                                break selection;
                            }
                            // Only the first field pair met from the end is kept, so later matches
                            // cannot overwrite it.
                            if ((rest instanceof FieldPairCommand) && fieldPairIndex < 0) {
                                fieldPairIndex = hourCount;
                            }
                        }
                        i = fieldPairIndex;
                        // With no control or field-pair command, only the leading run of Source,
                        // Reserved and Trim commands is scanned, and the first other type ends it.
                        // The last Source in that run wins, else the last Reserved.
                        if (i < 0) {
                            int indexOut = list.size();
                            i = -1;
                            int index = -1;
                            int hour = 0;
                            while (hour < indexOut) {
                                PlaybackCommand rest2 = (PlaybackCommand) list.get(hour);
                                if (rest2 instanceof SourceCommand) {
                                    index = hour;
                                } else if (rest2 instanceof ReservedCommand) {
                                    i = hour;
                                } else if (!(rest2 instanceof TrimCommand)) {
                                    break;
                                }
                                hour++;
                            }
                            if (index >= 0) {
                                i = index;
                            } else if (i < 0) {
                                // Last resort. With a pending handle and an open gate, the break
                                // leaves i on the first placeholder or marker. Otherwise i becomes
                                // the last of the leading Trim commands, or 0.
                                placeholderScan: {
                                    if (playbackController.pendingHandle != null && playbackController.gate.isOpen()) {
                                        int size2 = list.size();
                                        for (i = 0; i < size2; i++) {
                                            PlaybackCommand kVar = (PlaybackCommand) list.get(i);
                                            if ((kVar instanceof PlaceholderCommand) || (kVar instanceof MarkerCommand)) {
                                                break placeholderScan;
                                            }
                                        }
                                    }
                                    int hourCount2 = list.size();
                                    i = -1;
                                    int hour2 = 0;
                                    while (hour2 < hourCount2 && ((PlaybackCommand) list.get(hour2)) instanceof TrimCommand) {
                                        i = hour2++;
                                    }
                                    if (i < 0) {
                                        i = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                // The list must not be empty: every path above gives an index in range, and 0 is
                // the final fallback.
                PlaybackCommand rest3 = (PlaybackCommand) list.get(i);
                if (Intrinsics.areEqual(rest3, skip)) {
                    list.remove(i);
                } else if (Intrinsics.areEqual(rest3, flush)) {
                    // A suspended result is passed straight back, and the unit result below is
                    // returned only once the step has finished.
                    result = playbackController.commitFlush(list, totalNodeCount);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                } else if (Intrinsics.areEqual(rest3, stop)) {
                    Capability capability = playbackController.runner;
                    if (capability != null) {
                        capability.stop();
                    }
                    // Stop drops the pending handle, removes itself, then clears earlier pause,
                    // stop, trim and marker commands. Earlier placeholders also go through
                    // dropEntry.
                    playbackController.pendingHandle = null;
                    list.remove(i);
                    int hRange = 0;
                    // The bound is i, and i shrinks with each removal before it, so commands
                    // queued after the stop are kept.
                    while (hRange < i) {
                        PlaybackCommand parameter = (PlaybackCommand) list.get(hRange);
                        if (Intrinsics.areEqual(parameter, pause) || Intrinsics.areEqual(parameter, stop) || (parameter instanceof TrimCommand) || (parameter instanceof MarkerCommand)) {
                            list.remove(hRange);
                            i--;
                        } else {
                            if (parameter instanceof PlaceholderCommand) {
                                playbackController.dropEntry(null);
                                list.remove(hRange);
                                i--;
                            } else {
                                hRange++;
                            }
                        }
                    }
                } else if (Intrinsics.areEqual(rest3, pause)) {
                    Capability capability2 = playbackController.runner;
                    if (capability2 != null) {
                        PlaybackSession session = (PlaybackSession) capability2.session;
                        // The engine is paused while holding the session lock.
                        synchronized (session.lock) {
                            session.toString();
                            session.engine.pause();
                        }
                    }
                    playbackController.pendingHandle = null;
                    list.remove(i);
                    int hRange = 0;
                    // Pause clears only earlier pauses and trims. Other earlier commands stay
                    // queued.
                    while (hRange < i) {
                        PlaybackCommand parameter = (PlaybackCommand) list.get(hRange);
                        if (Intrinsics.areEqual(parameter, pause) || (parameter instanceof TrimCommand)) {
                            list.remove(hRange);
                            i--;
                        } else {
                            hRange++;
                        }
                    }
                } else if (rest3 instanceof FieldPairCommand) {
                    result = playbackController.applyFieldPair(list, i, (FieldPairCommand) rest3, totalNodeCount);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                } else if (rest3 instanceof PlaceholderCommand) {
                    playbackController.applyPlaceholder(list, i, (PlaceholderCommand) rest3, true);
                } else if (rest3 instanceof MarkerCommand) {
                    playbackController.applyMarker(list, i, (MarkerCommand) rest3);
                } else if (rest3 instanceof SourceCommand) {
                    SourceCommand x412 = (SourceCommand) rest3;
                    Map map = playbackController.values;
                    playbackController.sourceId = x412.sourceId;
                    playbackController.pending = x412.overrides;
                    // With empty overrides the current values map becomes the effective map
                    // unchanged.
                    if (!x412.overrides.isEmpty()) {
                        LinkedHashMap seriesMap = new LinkedHashMap();
                        seriesMap.putAll(playbackController.pending);
                        seriesMap.putAll(map);
                        map = Collections.unmodifiableMap(seriesMap);
                    }
                    playbackController.effective = map;
                    list.remove(i);
                    int hRange = 0;
                    // Earlier Source commands are superseded by this one and removed. Later ones
                    // stay.
                    while (hRange < i) {
                        if (((PlaybackCommand) list.get(hRange)) instanceof SourceCommand) {
                            list.remove(hRange);
                            i--;
                        } else {
                            hRange++;
                        }
                    }
                    // Listeners are notified only after source, overrides, effective values and
                    // the queue are all updated.
                    playbackController.notifyChanged();
                } else {
                    if (rest3 instanceof ReservedCommand) {
                        throw null;
                    }
                    if (rest3 instanceof TrimCommand) {
                        playbackController.applyTrim(i, list, true);
                    } else {
                        Diagnostics.unreachable();
                        return result;
                    }
                }
                return unit;
            }
            default: {
                PendingPayload pendingPayload = (PendingPayload) obj;
                ValueSupplier dataLayerDevice = (ValueSupplier) obj2;
                pendingPayload.getClass();
                ActiveProfileState app = pendingPayload.state;
                dataLayerDevice.getClass();
                WearSyncHelper syncState = (WearSyncHelper) getBoundReceiver();
                syncState.getClass();
                try {
                    long currentTimeMillis = System.currentTimeMillis();
                    PutDataMapRequest datamap = PutDataMapRequest.create("/ecupulse/telemetry");
                    DataMap context = datamap.getDataMap();
                    SensorConfig pendingPayload2 = pendingPayload.context;
                    WearSyncHelper.putConnectionState(datamap, app, pendingPayload2.connectionInfo);
                    context.putString("updateSession", syncState.sessionIdRelay);
                    // The sequence is incremented once per write attempt, even if the write later
                    // fails.
                    context.putLong("updateSequence", syncState.relaySequence.incrementAndGet());
                    context.putLong("updateTimestamp", currentTimeMillis);
                    Double d = pendingPayload2.shiftRpm;
                    if (d != null) context.putDouble("shiftRpm", d);
                    context.putBoolean("gaugeEnabled", pendingPayload2.gauge != WatchGauge.NONE);
                    // rpmValid is always written as false in this branch.
                    context.putBoolean("rpmValid", false);
                    // Sample fields are written only in the DeviceConnected or ConnectedEcu
                    // states, and only when a snapshot exists.
                    if (app instanceof DeviceConnected ? true : app instanceof ConnectedEcu) {
                        TelemetrySnapshot snapshot = pendingPayload.snapshot;
                        if (snapshot != null) {
                            context.putLong("timestamp", snapshot.timestampMillis);
                            WearSyncHelper.putTelemetryFields(datamap, snapshot, pendingPayload.context, currentTimeMillis, pendingPayload.boundaryMillis);
                        }
                    }
                    DataClient forceUnlock = Wearable.getDataClient(syncState.app);
                    PutDataRequest map3 = datamap.asPutDataRequest();
                    map3.setUrgent();
                    Task gApiClient = forceUnlock.putDataItem(map3);
                    gApiClient.getClass();
                    gApiClient.addOnCompleteListener(task -> dataLayerDevice.get());
                } catch (Exception e) {
                    ScheduledExecutorService ds = FileLogger.executor;
                    LogCategory logLevel = LogCategory.WEAR;
                    FileLogger.log(logLevel, "telemetry write failed: " + e.getMessage());
                    dataLayerDevice.get();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
