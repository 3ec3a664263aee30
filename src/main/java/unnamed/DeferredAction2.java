/*
 * Runs one deferred callback chosen by kind, with owner, first and second holding the captured
 * values that get() casts to the types its case needs. Both constructors fill owner, first and
 * second the same way and differ only in parameter order. The cases cover a speech watchdog, a
 * wizard field reset, a Bluetooth device tap, two follow-ups on ConnectionManager after
 * connecting, a palette refresh and a per-vehicle threshold reset. A kind outside 0 to 6 throws
 * IllegalArgumentException, and fields of the wrong type fail with ClassCastException at the cast.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Build copy: the default branch (a camera session-config resolve over ConfigState, ConfigStatus and a
// seven-argument ConfigResolver, library internals that are not in the first commit) is left out; no app
// file constructs it. The whole file stands in pending/leftout/unnamed/DeferredAction2.java.
public final class DeferredAction2 implements ValueSupplier {
    /**
     * Selects the case in get(); it never changes after construction.
     */
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public DeferredAction2(String path, Object owner, Object reset, int kind) {
        this.kind = kind;
        this.first = path;
        this.owner = owner;
        this.second = reset;
    }

    public DeferredAction2(Object owner, Object key, Object d, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = key;
        this.second = d;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                AlarmSoundPlayer alarmSoundPlayer = (AlarmSoundPlayer) this.owner;
                String str = (String) this.first;
                TextToSpeech textToSpeech = (TextToSpeech) this.second;
                // Acts only when the utterance id is still pending but the engine is not speaking;
                // an utterance that finished or is still speaking leaves the state alone.
                if (alarmSoundPlayer.pendingUtterances.contains(str) && !textToSpeech.isSpeaking()) {
                    FileLogger.log(LogCategory.ALARM, "TTS utterance never completed; releasing speech/focus");
                    alarmSoundPlayer.pendingUtterances.clear();
                    alarmSoundPlayer.speaking.set(false);
                    alarmSoundPlayer.lastSpokenAt = System.currentTimeMillis();
                    // The pending set, speaking flag and last-spoken time are reset before
                    // stopIfIdle runs, so it sees the released state.
                    alarmSoundPlayer.stopIfIdle();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SetupWizardFragment setupWizardFragment = (SetupWizardFragment) this.owner;
                ThresholdKey paramDescriptor = (ThresholdKey) this.first;
                Ref.ObjectRef mutableRef = (Ref.ObjectRef) this.second;
                // The staged edit is removed before buildTuneConfig() runs, and the value resolved
                // from that config is then pushed to the sink.
                setupWizardFragment.draft.stagedFields.remove(paramDescriptor);
                ValueSink valueSink = (ValueSink) mutableRef.element;
                if (valueSink != null) {
                    valueSink.accept(paramDescriptor.resolve(setupWizardFragment.buildTuneConfig()));
                    return Unit.INSTANCE;
                }
                // The sink in the ref must be set before this case runs; a null element throws
                // UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("holder");
                throw null;
            }
            case 2: {
                String str2 = (String) this.first;
                BluetoothDevice bluetoothDevice = (BluetoothDevice) this.owner;
                ConnectFragment connectFragment = (ConnectFragment) this.second;
                boolean z = ConnectFragment.bluetoothPermissionRequested;
                FileLogger.log(LogCategory.UI, "[CONNECT] BT tap name=" + str2 + " addr=" + bluetoothDevice.getAddress());
                Context requireContext = connectFragment.requireContext();
                int i = Build.VERSION.SDK_INT;
                SwitchedCallback switchedCallback = new SwitchedCallback(3, requireContext);
                // Every required permission must pass the check; below API 31 the array is empty,
                // so the loop ends at once with z2 true and the device connects directly.
                String[] strArr = i >= 31 ? new String[]{"android.permission.BLUETOOTH_CONNECT"} : new String[0];
                int length = strArr.length;
                boolean z2 = false;
                int i2 = 0;
                while (true) {
                    if (i2 >= length) {
                        z2 = true;
                        break;
                    }
                    if (!((Boolean) switchedCallback.invoke(strArr[i2])).booleanValue()) {
                        break;
                    }
                    i2++;
                }
                if (z2) {
                    connectFragment.getViewModel().connectBluetooth(bluetoothDevice);
                } else {
                    // When a permission is missing, the device is stored on the fragment and the
                    // permission request is launched instead of connecting.
                    connectFragment.connectedDevice = bluetoothDevice;
                    connectFragment.permissionLauncher.launch(i >= 31 ? new String[]{"android.permission.BLUETOOTH_CONNECT"} : new String[0]);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ConnectionManager ecuConnectionManager = (ConnectionManager) this.owner;
                ConnectedInfo sessionResult = (ConnectedInfo) this.first;
                DataPoller dataPoller = (DataPoller) this.second;
                // Applies only if the manager still uses this session's transport, so a callback
                // from an earlier connection changes nothing.
                if (ecuConnectionManager.transport == sessionResult.transport) {
                    dataPoller.setRenameMap(ecuConnectionManager.unitSettings.mapItems(dataPoller.getItems()));
                    ecuConnectionManager.refreshUnits();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ConnectionManager ecuConnectionManager2 = (ConnectionManager) this.owner;
                ConnectedInfo sessionResult2 = (ConnectedInfo) this.first;
                BluetoothDevice bluetoothDevice2 = (BluetoothDevice) this.second;
                ConnectionManager.onConnected(ecuConnectionManager2, sessionResult2);
                // Mock mode is turned off both in memory and in preferences, and the device
                // address is saved as the last Bluetooth address; apply() writes asynchronously.
                ecuConnectionManager2.pendingRequest = new BluetoothConnectRequest(bluetoothDevice2, false);
                ecuConnectionManager2.useMock = false;
                SharedPreferences sharedPreferences = ecuConnectionManager2.prefs;
                sharedPreferences.getClass();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.getClass();
                edit.putBoolean("use_mock", false);
                edit.putString("last_bt_address", bluetoothDevice2.getAddress());
                edit.apply();
                return Unit.INSTANCE;
            }
            case 5: {
                LinearLayout linearLayout = (LinearLayout) this.owner;
                TextView textView = (TextView) this.first;
                TextView textView2 = (TextView) this.second;
                // Colors are read from whatever palette is current when this runs, so running it
                // again follows a theme change.
                EmberPalette palette = ThemeHolder.currentPalette();
                linearLayout.setBackgroundColor(palette.surface);
                textView.setTextColor(palette.textSecondary);
                textView2.setTextColor(palette.textPrimary);
                return Unit.INSTANCE;
            }
            case 6: {
                String str3 = (String) this.first;
                VehicleSetupFragment vehicleSetupFragment = (VehicleSetupFragment) this.owner;
                ThresholdKey paramDescriptor2 = (ThresholdKey) this.second;
                // Resets only when the fragment still shows the vehicle captured with this action;
                // otherwise the user is told to reopen setup.
                if (str3.equals(vehicleSetupFragment.getVehicleKey())) {
                    RomProfileStore profileStore = vehicleSetupFragment.getProfileStore();
                    profileStore.getClass();
                    paramDescriptor2.getClass();
                    // The lock is held across reading, rewriting, reset marking and conflict
                    // clearing, so other code synchronizing on it cannot interleave; refreshRow
                    // runs after it is released.
                    synchronized (RomProfileStore.LOCK) {
                        try {
                            JSONObject overrides = profileStore.getOverrides(str3);
                            // Builds a new object holding every override except this id, instead
                            // of removing the entry from the object returned by getOverrides.
                            JSONObject jSONObject = new JSONObject();
                            Iterator<String> keys = overrides.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                jSONObject.put(next, overrides.get(next));
                            }
                            jSONObject.remove(paramDescriptor2.id);
                            profileStore.saveOverrides(str3, jSONObject);
                            profileStore.setResetField(str3, paramDescriptor2.id, true);
                            profileStore.clearConflict(str3, paramDescriptor2.id);
                        } catch (JSONException jsonException) {
                            // passed on unchanged, without declaring the checked exception
                            throw rethrowUnchecked(jsonException);
                        }
                    }
                    vehicleSetupFragment.refreshRow(paramDescriptor2);
                    FileLogger.log(LogCategory.UI, "setup threshold reset ".concat(paramDescriptor2.id));
                } else {
                    vehicleSetupFragment.showMessage("Vehicle changed. Reopen Vehicle & Protocol before resetting limits.");
                }
                return Unit.INSTANCE;
            }
        }
        throw new IllegalArgumentException("kind " + this.kind);
    }

    /**
     * The cast to T is unchecked and erased, so the original checked exception propagates
     * unchanged; the RuntimeException return type only lets callers write throw, and the method
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
