// Build copy: kinds 0 (a UsbSsmSession transport probe that nothing constructs) and 1 (a media playback command
// queue, library internals) are left out; the whole class stands in pending/leftout/unnamed/ActionSuspendLambda.java.
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import java.util.concurrent.ScheduledExecutorService;

public final class ActionSuspendLambda extends FunctionReferenceImpl implements Function2 {
    public final int kind;

    /**
     * The first six arguments go to FunctionReferenceImpl, which binds obj as the receiver that
     * invoke reads through getBoundReceiver.
     */
    public ActionSuspendLambda(int i, Object obj, Class cls, String name, String descriptor, int flags, int adapterFlags, int kind) {
        super(i, obj, cls, name, descriptor, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The switch has only a default branch, so every kind runs the telemetry write.
        switch (this.kind) {
            default: {
                PendingPayload pendingPayload = (PendingPayload) obj;
                ValueSupplier dataLayerDevice = (ValueSupplier) obj2;
                // The getClass calls act as null checks on both arguments and on the bound
                // receiver.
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
                    // Each write takes the next value of the shared atomic sequence counter,
                    // alongside the session id and the send time.
                    context.putLong("updateSequence", syncState.relaySequence.incrementAndGet());
                    context.putLong("updateTimestamp", currentTimeMillis);
                    // shiftRpm is added only when it is set.
                    Double d = pendingPayload2.shiftRpm;
                    if (d != null) context.putDouble("shiftRpm", d);
                    context.putBoolean("gaugeEnabled", pendingPayload2.gauge != WatchGauge.NONE);
                    context.putBoolean("rpmValid", false);
                    // Snapshot fields are written only in the two connected states and only when a
                    // snapshot exists; otherwise the item carries connection state and settings
                    // alone.
                    if (app instanceof DeviceConnected ? true : app instanceof ConnectedEcu) {
                        TelemetrySnapshot snapshot = pendingPayload.snapshot;
                        if (snapshot != null) {
                            context.putLong("timestamp", snapshot.timestampMillis);
                            WearSyncHelper.putTelemetryFields(datamap, snapshot, pendingPayload.context, currentTimeMillis, pendingPayload.boundaryMillis);
                        }
                    }
                    DataClient forceUnlock = Wearable.getDataClient(syncState.app);
                    PutDataRequest map3 = datamap.asPutDataRequest();
                    // Marked urgent so the data layer sends it right away instead of batching it.
                    map3.setUrgent();
                    Task gApiClient = forceUnlock.putDataItem(map3);
                    gApiClient.getClass();
                    // The supplier runs on completion whether the task succeeded or failed. If an
                    // exception is thrown before this point, the catch block logs it under WEAR
                    // and runs the supplier directly.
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
