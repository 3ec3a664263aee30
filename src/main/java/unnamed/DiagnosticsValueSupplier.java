/*
 * Returns one value per index from a ConnectionManager, so a single class can serve as many
 * different suppliers. Most indices read a field of the owner. Some build a connection
 * collaborator from the owner's application, scope and settings. Others act by clearing the
 * diagnostic flag, refreshing parameters or logging, and then return Unit.INSTANCE. Nothing is
 * cached here, so the indices that build objects create a new one on every get().
 */
package unnamed;

import kotlin.coroutines.Continuation;
import android.content.SharedPreferences;

import java.util.List;

public final class DiagnosticsValueSupplier implements ValueSupplier {
    /**
     * Selects the branch in get(); any value outside 0 to 28 takes the default branch, which
     * returns the same useMock field as 11.
     */
    public final int index;
    public final ConnectionManager owner;

    public DiagnosticsValueSupplier(ConnectionManager owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                // Cases 0 and 2 use the same "diagnostic_mode" preferences file opened with mode
                // 0, so the flag that 0 reads is the one that 2 clears; it reads false if it was
                // never written.
                SharedPreferences sharedPreferences = this.owner.application.getApplicationContext().getSharedPreferences("diagnostic_mode", 0);
                sharedPreferences.getClass();
                return Boolean.valueOf(sharedPreferences.getBoolean("diagnostic_mode_enabled", false));
            case 1:
                return this.owner.usbConnection;
            case 2:
                SharedPreferences sharedPreferences2 = this.owner.application.getApplicationContext().getSharedPreferences("diagnostic_mode", 0);
                sharedPreferences2.getClass();
                SharedPreferences.Editor edit = sharedPreferences2.edit();
                edit.getClass();
                edit.putBoolean("diagnostic_mode_enabled", false);
                // apply() writes to disk asynchronously, but a later read through
                // SharedPreferences already sees false.
                edit.apply();
                return Unit.INSTANCE;
            case 3:
                // Indices 3, 6 and 12 return the same connectedLink; 4, 8 and 13 return transport;
                // 5, 7, 9 and 14 return transportProtocol.
                return this.owner.connectedLink;
            case 4:
                return this.owner.transport;
            case 5:
                return this.owner.transportProtocol;
            case 6:
                return this.owner.connectedLink;
            case 7:
                return this.owner.transportProtocol;
            case 8:
                return this.owner.transport;
            case 9:
                return this.owner.transportProtocol;
            case 10:
                this.owner.refreshActiveParameters();
                return Unit.INSTANCE;
            case 11:
                return this.owner.useMock;
            case 12:
                return this.owner.connectedLink;
            case 13:
                return this.owner.transport;
            case 14:
                return this.owner.transportProtocol;
            case 15:
                return this.owner.paramSnapshot;
            case 16:
                return this.owner.romId;
            case 17:
                return this.owner.capture;
            case 18:
                ConnectionManager connectionManager = this.owner;
                // Cases 18 to 23 construct a new collaborator on each call, so a caller that needs
                // a single instance must keep it.
                return new RomProfileStore(connectionManager.application);
            case 19:
                ConnectionManager connectionManager2 = this.owner;
                return new EcuSessionFactory(connectionManager2.application, connectionManager2.scope, connectionManager2.unitSettings, connectionManager2.settings, new DiagnosticLog(1, connectionManager2, ConnectionManager.class, "appLog", "appLog(Ljava/lang/String;)V", 0, 0, 7), new StateSetterAdapter(connectionManager2, 11));
            case 20:
                ConnectionManager connectionManager3 = this.owner;
                // Cases 20 to 22 pass the factory held by profileLazy instead of building one, so
                // all three share that instance.
                return new SuspendOwner(connectionManager3.application, connectionManager3.scope, connectionManager3.settings, (EcuSessionFactory) connectionManager3.profileLazy.getValue(), new DiagnosticLog(1, connectionManager3, ConnectionManager.class, "appLog", "appLog(Ljava/lang/String;)V", 0, 0, 14));
            case 21:
                ConnectionManager connectionManager4 = this.owner;
                return new BluetoothConnector(connectionManager4.application, connectionManager4.scope, connectionManager4.settings, (EcuSessionFactory) connectionManager4.profileLazy.getValue(), new DiagnosticLog(1, connectionManager4, ConnectionManager.class, "appLog", "appLog(Ljava/lang/String;)V", 0, 0, 3));
            case 22:
                ConnectionManager connectionManager5 = this.owner;
                return new ElmInitializer(connectionManager5.application, connectionManager5.scope, connectionManager5.settings, (EcuSessionFactory) connectionManager5.profileLazy.getValue(), new DiagnosticLog(1, connectionManager5, ConnectionManager.class, "appLog", "appLog(Ljava/lang/String;)V", 0, 0, 11));
            case 23:
                ConnectionManager connectionManager6 = this.owner;
                // Connects the reconnector to the owner's logging, teardown, connect and
                // idle-state methods through function-reference objects, and gives it a supplier
                // with index 24 so it reads pendingRequest on demand.
                return new BluetoothReconnector(connectionManager6.scope, new DiagnosticLog(1, connectionManager6, ConnectionManager.class, "appLog", "appLog(Ljava/lang/String;)V", 0, 0, 8), new DiagnosticLog(1, connectionManager6, ConnectionManager.class, "teardownCurrent", "teardownCurrent(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 9), new SuspendInvoker(3, connectionManager6, ConnectionManager.class, "runBluetoothConnect", "runBluetoothConnect(Landroid/bluetooth/BluetoothDevice;Lcom/ecupulse/app/connection/ConnectionOrchestrator$Attempt;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 8), new SuspendInvoker(3, connectionManager6, ConnectionManager.class, "runUsbConnect", "runUsbConnect(Lcom/ecupulse/app/connection/ConnectionOrchestrator$Target$Usb;Lcom/ecupulse/app/connection/ConnectionOrchestrator$Attempt;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 9), new SuspendInvoker(3, connectionManager6, ConnectionManager.class, "runSimulatedConnect", "runSimulatedConnect(Lcom/ecupulse/app/connection/ConnectionOrchestrator$Target$Simulated;Lcom/ecupulse/app/connection/ConnectionOrchestrator$Attempt;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 10), new StateSetterAdapter(connectionManager6, 6), new SwitchTask(0, connectionManager6, ConnectionManager.class, "enterIdleState", "enterIdleState()V", 0, 0, 0), new DiagnosticsValueSupplier(connectionManager6, 24));
            case 24:
                return this.owner.pendingRequest;
            case 25:
                // The cast throws ClassCastException if serialStateFlow holds anything other than
                // a Double; a null value passes through.
                return (Double) this.owner.serialStateFlow.getValue();
            case 26:
                this.owner.getSessionService().log("stale telemetry");
                return Unit.INSTANCE;
            case 27:
                EcuDefinitions parameterSnapshot = this.owner.getParameterSnapshot();
                // A missing snapshot and a null parameter list both give EmptyList.INSTANCE, so
                // this case never returns null.
                List list = parameterSnapshot != null ? parameterSnapshot.parameters : null;
                if (list == null) {
                    return EmptyList.INSTANCE;
                }
                return list;
            case 28:
                // The same rule applies here: the port state value must be a WidebandFrame or
                // null.
                return (WidebandFrame) this.owner.portStateFlow.getValue();
            default:
                return this.owner.useMock;
        }
    }
}
