package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.ecupulse.app.R;

/**
 * The car profiles screen's actions, by kind: 0 and 1 load its display face (the words face) and
 * its body face (the numeral face); 2 saves the current connection settings as the profile of the
 * car in use; 3 exports the active profile to a document; 4 imports a profile from one.
 */
public final class IndexedAction implements ValueSupplier {
    public final CarProfilesFragment screen;
    public final int kind;

    public IndexedAction(CarProfilesFragment screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return TypefaceSupplier.load(screen.requireContext(), R.font.titillium_web, Typeface.DEFAULT);
            case 1:
                return TypefaceSupplier.load(screen.requireContext(), R.font.chivo_mono, Typeface.MONOSPACE);
            case 2:
                createFromCurrent();
                return kotlin.Unit.INSTANCE;
            // The screen's launcher named "open" holds the create-document contract (variant 0) and
            // the one named "create" the open-document contract (variant 1).
            case 3: {
                String active = screen.getAppContainer().profileStore.activeProfileKey();
                if (active == null) {
                    screen.showMessage("No active profile to export");
                } else {
                    screen.openDocumentLauncher.launch("ecupulse_profile_" + active + ".json");
                }
                return kotlin.Unit.INSTANCE;
            }
            default:
                screen.createDocumentLauncher.launch(new String[]{"application/json", "text/*", "*/*"});
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Files the current connection settings under the car in use (its VIN, else its ECU id, else a
     * manual key) and makes that profile active. A car that has a profile keeps its name; a new
     * one is named after its VIN's maker and year when it has one.
     */
    private void createFromCurrent() {
        Context context = screen.requireContext();
        ConnectionManager connection = screen.getAppContainer();
        ProfileStore store = connection.profileStore;
        String key = connection.profileManager.getLastVin();
        if (key == null) {
            key = connection.profileManager.getLastEcuId();
        }
        if (key == null) {
            key = "manual_" + System.currentTimeMillis();
        }
        String name = store.getProfileName(key);
        if (name == null) {
            VinInfo vin = VinDecoder.decode(key);
            name = vin != null ? vin.describe() : "CAR " + (store.listProfiles().size() + 1);
        }
        ConnectionSelection selection = new SettingsStore(context, 2).getConnectionSelection();
        store.saveProfile(key, name, selection);
        store.setActiveProfile(key);
        FileLogger.log(LogCategory.UI, "setup profile create ".concat(key));
        screen.refreshProfiles();
        screen.showMessage("Saved ".concat(name));
    }
}
