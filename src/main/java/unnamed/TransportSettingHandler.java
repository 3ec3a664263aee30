/*
 * Applies a choice from a setup list, with kind picking the setting that the chosen index changes.
 * Kind 0 sets the SSM transport: index 0 turns auto-detection on, 1 forces K-line and 2 forces
 * CAN, each logged, and a message says whether the change waits for the next connection or the
 * live session is locked. Kinds 1 and 2 turn imperial units on for index 0. Any other kind stores
 * the AFR-as-lambda preference, on for index 1.
 */
package unnamed;

import kotlin.Unit;
import android.content.SharedPreferences;

public final class TransportSettingHandler implements ItemSelectionListener {
    public final int kind;
    public final VehicleSetupFragment settings;

    public TransportSettingHandler(VehicleSetupFragment vehicleSetupFragment, int kind) {
        this.kind = kind;
        this.settings = vehicleSetupFragment;
    }

    @Override // unnamed.ItemSelectionListener
    public final Object invoke(Object selection) {
        Unit unit = Unit.INSTANCE;
        boolean enabled = false;
        VehicleSetupFragment vehicleSetupFragment = this.settings;
        // The selection must be an Integer, since it is unboxed here for every kind.
        int intValue = (Integer) selection;
        switch (this.kind) {
            case 0: {
                ActiveProfileState state = vehicleSetupFragment.getAppComponent().getConnectionState();
                // A connected or stale state counts as a locked session, but choosing AUTO never
                // shows the locked message.
                boolean locked = (state instanceof DeviceConnected) || (state instanceof StaleState);
                LogCategory category = LogCategory.UI;
                if (intValue == 0) {
                    vehicleSetupFragment.getAppComponent().setAutoDetect(true);
                    FileLogger.log(category, "[SETUP] SSM transport \u2192 AUTO");
                } else if (intValue == 1) {
                    vehicleSetupFragment.getAppComponent().setAutoDetect(false);
                    vehicleSetupFragment.getAppComponent().setTransportProtocol(ProtocolType.SSM);
                    FileLogger.log(category, "[SETUP] SSM transport \u2192 K-LINE (forced)");
                } else if (intValue == 2) {
                    vehicleSetupFragment.getAppComponent().setAutoDetect(false);
                    vehicleSetupFragment.getAppComponent().setTransportProtocol(ProtocolType.SSM_CAN);
                    FileLogger.log(category, "[SETUP] SSM transport \u2192 CAN (forced)");
                }
                vehicleSetupFragment.showMessage((locked && intValue != 0) ? "Transport locked — session closed, reconnect from CONNECT" : "Applies on next connect");
                return unit;
            }
            case 1:
                if (intValue == 0) {
                    enabled = true;
                }
                vehicleSetupFragment.setImperialUnits(enabled);
                return unit;
            case 2:
                if (intValue == 0) {
                    enabled = true;
                }
                vehicleSetupFragment.setImperialUnits(enabled);
                return unit;
            default:
                enabled = intValue == 1;
                // apply commits the preference in memory and writes it to disk in the background,
                // so the handler returns without waiting.
                SharedPreferences.Editor editor = CompatUtil.edit((SharedPreferences) vehicleSetupFragment.preferences.getValue());
                editor.putBoolean("afr_as_lambda", enabled);
                editor.apply();
                return unit;
        }
    }
}
