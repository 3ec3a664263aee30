/*
 * A single Payload implementation whose fixed kind decides what invoke does with its argument on a
 * ConnectionManager. It can store the argument in a field, replace the connectionState flow value,
 * toggle between connected and stale states, hand it to one of three channels, or record a
 * detected VIN. Each branch casts p to the type it expects and returns Unit.INSTANCE.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlow;

public final class StateSetterAdapter implements Payload {
    /**
     * Values 0 to 11 have their own branches; any other value, negative ones included, takes the
     * default branch.
     */
    public final int kind;
    public final ConnectionManager manager;

    public StateSetterAdapter(ConnectionManager connectionManager, int kind) {
        this.kind = kind;
        this.manager = connectionManager;
    }

    @Override
    public final Object invoke(Object p) {
        // A p of the wrong type fails with ClassCastException at that branch's cast.
        switch (kind) {
            case 0:
                this.manager.connectedLink = (Transport) p;
                return Unit.INSTANCE;
            case 1:
                this.manager.capture = (byte[]) p;
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 and 4 perform the same write, and so do kinds 3 and 5 below.
                this.manager.suspended = (Boolean) p;
                return Unit.INSTANCE;
            case 3: {
                String message = (String) p;
                // getClass() only makes a null message throw NullPointerException before
                // connectionState is changed; the same pattern guards p in the later branches.
                message.getClass();
                MutableStateFlow stateFlow = this.manager.connectionState;
                // The message, wrapped in SilentAttemptFailure, replaces the whole state value and
                // drops whatever state was there before.
                SilentAttemptFailure value = new SilentAttemptFailure(message);
                stateFlow.getClass();
                stateFlow.setValue(value);
                return Unit.INSTANCE;
            }
            case 4:
                this.manager.suspended = (Boolean) p;
                return Unit.INSTANCE;
            case 5: {
                String message = (String) p;
                message.getClass();
                MutableStateFlow stateFlow = this.manager.connectionState;
                SilentAttemptFailure value = new SilentAttemptFailure(message);
                stateFlow.getClass();
                stateFlow.setValue(value);
                return Unit.INSTANCE;
            }
            case 6: {
                ActiveProfileState connectionState3 = (ActiveProfileState) p;
                connectionState3.getClass();
                MutableStateFlow stateFlow = this.manager.connectionState;
                stateFlow.getClass();
                stateFlow.setValue(connectionState3);
                return Unit.INSTANCE;
            }
            case 7: {
                ProtocolType obdDataFormat = (ProtocolType) p;
                obdDataFormat.getClass();
                this.manager.transportProtocol = obdDataFormat;
                return Unit.INSTANCE;
            }
            case 8: {
                // Unboxing throws NullPointerException when p is null.
                boolean booleanValue = (Boolean) p;
                MutableStateFlow stateFlow = this.manager.connectionState;
                ActiveProfileState connectionStateValue = (ActiveProfileState) stateFlow.getValue();
                // Only flips between the two states and keeps deviceName: true on DeviceConnected
                // "A" gives StaleState "A", false on StaleState "A" gives DeviceConnected "A", and
                // every other combination leaves the flow as it is.
                if (booleanValue && (connectionStateValue instanceof DeviceConnected)) {
                    StaleState staleState = new StaleState(((DeviceConnected) connectionStateValue).deviceName);
                    stateFlow.setValue(staleState);
                } else if (!booleanValue && (connectionStateValue instanceof StaleState)) {
                    DeviceConnected deviceConnected = new DeviceConnected(((StaleState) connectionStateValue).deviceName);
                    stateFlow.setValue(deviceConnected);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                TelemetrySnapshot snapshot = (TelemetrySnapshot) p;
                snapshot.getClass();
                this.manager.eventChannel.send(snapshot);
                return Unit.INSTANCE;
            }
            case 10: {
                NewVehicleInfo recentVehicle = (NewVehicleInfo) p;
                recentVehicle.getClass();
                this.manager.adapterChannel.send(recentVehicle);
                return Unit.INSTANCE;
            }
            case 11: {
                String vin = (String) p;
                vin.getClass();
                // romId and capture are read after onVehicleDetected returns, and refreshUnits
                // runs only after saveIdentity has finished.
                this.manager.onVehicleDetected(this.manager.profileManager.profileKey, vin);
                String romId = this.manager.romId;
                byte[] capture = this.manager.capture;
                this.manager.saveIdentity(romId, vin, this.manager.profileManager.profileKey, capture);
                this.manager.refreshUnits();
                return Unit.INSTANCE;
            }
            default: {
                // Expects a SetupReviewInfo; kinds 9 and 10 likewise forward their argument, to
                // eventChannel and adapterChannel.
                SetupReviewInfo setupReviewInfo = (SetupReviewInfo) p;
                setupReviewInfo.getClass();
                this.manager.vehicleChannel.send(setupReviewInfo);
                return Unit.INSTANCE;
            }
        }
    }
}
