/*
 * A supplier for the app's services, keyed by an index fixed at construction. Most cases pull
 * shared collaborators from EcuPulseApp getters (settings store, rule engine, pull engine) and
 * wrap them in a new object. Case 0 also starts a connection attempt: it scans USB, then the mock
 * flag, then a remembered Bluetooth address, and finally ties alarm monitoring to the manager.
 * Case 7 hands RunRecorder another ServiceFactory with index 3, so the overlay manager is fetched
 * when it is needed rather than up front.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ecupulse.app.EcuPulseApp;

import java.util.Iterator;

/**
 * i selects what get builds. Most cases create a new object on each call; 3 returns the app's
 * overlay manager, and 8 and 9 return null.
 */
public final class ServiceFactory implements ValueSupplier {
    /**
     * i never changes, so each factory instance always builds the same kind of object.
     */
    public final int i;
    public final EcuPulseApp app;

    public ServiceFactory(EcuPulseApp app, int index) {
        this.i = index;
        this.app = app;
    }

    @Override
    public final Object get() {
        // Every index not listed, negatives included, builds the rule engine.
        switch (this.i) {
            // Connection sources are tried in a fixed priority. First comes the first attached USB
            // device that is both supported and permitted, then mock mode, then the last Bluetooth
            // address stored in prefs.
            case 0: {
                EcuPulseApp app = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                ConnectionManager setInstance = new ConnectionManager(app);
                UsbClassifier usb = setInstance.getUsbClassifier();
                Object systemService = usb.context.getSystemService("usb");
                // If the system service is missing or of another type, usbManager stays null and
                // the whole USB scan is skipped.
                UsbManager usbManager = systemService instanceof UsbManager ? (UsbManager) systemService : null;
                UsbDevice usbDevice = null;
                if (usbManager != null) {
                    // The loop stops at the first eligible device, so when several qualify, the
                    // map's iteration order decides which one is used.
                    Iterable $this$firstOrNull$iv = usbManager.getDeviceList().values();
                    $this$firstOrNull$iv.getClass();
                    Iterator it = $this$firstOrNull$iv.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object element$iv = it.next();
                            UsbDevice it2 = (UsbDevice) element$iv;
                            it2.getClass();
                            if (usb.isSupported(it2) && usbManager.hasPermission(it2)) {
                                usbDevice = it2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                if (usbDevice != null) {
                    // Mock data is cleared and the device id recorded before the USB request is
                    // sent to the session service.
                    setInstance.clearMockData();
                    setInstance.connectingDeviceId = usbDevice.getDeviceId();
                    setInstance.getSessionService().send(new UsbDeviceInfo(usbDevice, false, false));
                } else if (setInstance.useMock) {
                    // Mock mode sets connectionState to ConnectedEcu directly, then restarts the
                    // live session without contacting any device.
                    MutableStateFlow connectionState = setInstance.connectionState;
                    ConnectedEcu connected = ConnectedEcu.INSTANCE;
                    connectionState.getClass();
                    connectionState.setValue(connected);
                    setInstance.restartLiveSession();
                } else {
                    // A missing address means no adapter was remembered, so the code only
                    // refreshes the connection state.
                    String address = setInstance.prefs.getString("last_bt_address", null);
                    if (address == null) {
                        setInstance.refreshConnectionState();
                    } else if (!((BluetoothConnector) setInstance.bluetoothLazy.getValue()).hasBluetoothPermission()) {
                        setInstance.appLog("[CONN] remembered Bluetooth adapter deferred — Nearby devices access not granted");
                        setInstance.refreshConnectionState();
                    } else {
                        BluetoothDevice btDevice = null;
                        // getDefaultAdapter returns null where Bluetooth is absent, and
                        // getRemoteDevice throws on a malformed address. Either way btDevice stays
                        // null and the state is just refreshed.
                        try {
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (adapter != null) {
                                btDevice = adapter.getRemoteDevice(address);
                            }
                        } catch (Exception e) {
                        }
                        if (btDevice == null) {
                            setInstance.refreshConnectionState();
                        } else {
                            setInstance.getSessionService().send(new BluetoothConnectRequest(btDevice, true));
                        }
                    }
                }
                // The manager is returned even when no device was found; a connection is only
                // requested here. Alarm monitoring follows its connection state.
                AlarmFeeds.monitorWhileConnected(this.app, setInstance);
                return setInstance;
            }
            // BurnInRecorder receives the app's shared settings store, rule engine, pull engine
            // and sharedState.
            case 1: {
                EcuPulseApp app2 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                ConnectionManager preferencesHelper = app2.getSettingsStore();
                RuleEngine bleDevice = app2.getRuleEngine();
                WotLogRecorder ecuScanner = app2.getPullEngine();
                MutableStateFlow state = app2.sharedState;
                BurnInRecorder confInstance = new BurnInRecorder(app2, preferencesHelper, bleDevice, ecuScanner, state);
                // ready is set only if the overlay had already started when this recorder was
                // created. Otherwise it is left as the constructor set it.
                if (app2.overlayStarted) {
                    confInstance.ready = true;
                }
                return confInstance;
            }
            case 2: {
                EcuPulseApp app3 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                ConnectionManager prefs = app3.getSettingsStore();
                return new WearSyncHelper(app3, prefs);
            }
            case 3: {
                EcuPulseApp app4 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                return app4.getOverlayManager();
            }
            case 4: {
                EcuPulseApp app5 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                return new CarCommandHandler(app5);
            }
            case 5: {
                EcuPulseApp app6 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                // The "wear_command_journal" preferences are opened in private mode 0. The same
                // instance goes to both ConfirmListener and SwitchedCallback, so they read and
                // write one store.
                SharedPreferences prefs2 = app6.getSharedPreferences("wear_command_journal", 0);
                return new NonceStore(new CommandDispatcher(app6, 0), new CommandDispatcher(app6, 1), new ConfirmListener(12, prefs2), new SwitchedCallback(app6, prefs2));
            }
            case 6: {
                EcuPulseApp app7 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                ConnectionManager setInstance2 = app7.getSettingsStore();
                return new SnapshotTriggerManager(app7, setInstance2);
            }
            case 7: {
                EcuPulseApp app8 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                ConnectionManager prefs3 = app8.getSettingsStore();
                WotLogRecorder workDriver = app8.getPullEngine();
                // A factory with index 3 is passed instead of the overlay manager itself. Each
                // get() on it calls app.getOverlayManager() again.
                ServiceFactory overlayMgr = new ServiceFactory(app8, 3);
                // The snapshot trigger manager is built first; it is never null, so no null check applies.
                app8.healthMonitor.getValue();
                return new RunRecorder(app8, prefs3, workDriver, overlayMgr);
            }
            case 8: {
                EcuPulseApp app9 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                // Cases 8 and 9 behave the same: they flush the app's dispatcher for its side
                // effect and return null, so callers of get() must accept null.
                app9.flushDispatcher();
                return null;
            }
            case 9: {
                EcuPulseApp app10 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                app10.flushDispatcher();
                return null;
            }
            case 10: {
                EcuPulseApp app11 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                // Each call builds a new WotLogRecorder over the app's settings store.
                return new WotLogRecorder(app11, app11.getSettingsStore());
            }
            default: {
                EcuPulseApp app12 = this.app;
                int mode = EcuPulseApp.DEFAULT_MODE;
                ConnectionManager prefs4 = app12.getSettingsStore();
                return new RuleEngine(app12, prefs4);
            }
        }
    }
}
