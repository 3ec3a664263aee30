package unnamed;

import kotlin.Unit;

/**
 * Buttons of the vehicle setup screen's profile card: kind 0 exports the vehicle's limits to a
 * JSON document, kind 1 imports them from one, kind 2 takes over the limits saved under an
 * earlier, unassigned vehicle key.
 */
public final class ProfileTransferAction implements ValueSupplier {
    public final String vehicleKey;
    public final VehicleSetupFragment fragment;
    public final int kind;

    public ProfileTransferAction(String vehicleKey, VehicleSetupFragment fragment, int kind) {
        this.vehicleKey = vehicleKey;
        this.fragment = fragment;
        this.kind = kind;
    }

    public ProfileTransferAction(VehicleSetupFragment fragment, String legacyKey) {
        this(legacyKey, fragment, 2);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                fragment.pendingExportJson = vehicleKey;
                fragment.exportLauncher.launch("ecupulse_limits_" + vehicleKey + ".json");
                break;
            case 1:
                fragment.pendingImportKey = vehicleKey;
                fragment.importLauncher.launch(new String[]{"application/json", "text/*", "*/*"});
                break;
            default:
                fragment.getProfileStore().migrateVehicle(fragment.getVehicleKey(), vehicleKey);
                fragment.refreshAllRows();
                fragment.showMessage("Earlier limits applied to this vehicle");
                break;
        }
        return Unit.INSTANCE;
    }
}
