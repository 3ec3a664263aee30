/*
 * Deferred action on one saved car profile, run by get(). Action 0 deletes the profile; any other
 * value loads it as the active profile. A delete, and a load that succeeds, each write a UI log
 * line through FileLogger and refresh the fragment's profile list. get always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import java.util.concurrent.ScheduledExecutorService;

public final class ProfileAction implements ValueSupplier {
    public final int action;
    public final ProfileMeta profile;
    public final CarProfilesFragment screen;

    public ProfileAction(CarProfilesFragment carProfilesFragment, ProfileMeta profileMeta, int i) {
        this.action = i;
        this.screen = carProfilesFragment;
        this.profile = profileMeta;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        switch (this.action) {
            case 0:
                CarProfilesFragment carProfilesFragment = this.screen;
                ProfileMeta profileMeta = this.profile;
                ProfileStore ecuProfileStore = carProfilesFragment.getAppContainer().profileStore;
                String str = profileMeta.ecuId;
                // The profile is found by its ecuId, which is also the text appended to the delete
                // log line.
                ecuProfileStore.deleteProfile(str);
                ScheduledExecutorService deleteLogExecutor = FileLogger.executor;
                FileLogger.log(LogCategory.UI, "setup profile delete ".concat(str));
                carProfilesFragment.refreshProfiles();
                return Unit.INSTANCE;
            default:
                CarProfilesFragment carProfilesFragment2 = this.screen;
                ProfileMeta profileMeta2 = this.profile;
                // The current profile is saved before the load is tried, so it is saved even when
                // the load fails.
                carProfilesFragment2.saveActiveProfile();
                ProfileStore ecuProfileStore2 = carProfilesFragment2.getAppContainer().profileStore;
                if (ecuProfileStore2.loadProfile(profileMeta2.ecuId)) {
                    if (profileMeta2.selection != null) {
                        SettingsStore settingsStore = new SettingsStore(carProfilesFragment2.getContext(), 2);
                        // A stored connection selection is written to a new SettingsStore, and its
                        // protocol is passed to the app container, so the transport follows the
                        // loaded profile.
                        settingsStore.saveConnectionSelection(profileMeta2.selection);
                        carProfilesFragment2.getAppContainer().setTransportProtocol(settingsStore.getProtocol());
                    }
                    // Both EcuLink caches are cleared only after a successful load, and before
                    // units are refreshed.
                    EcuLink.cachedDefinitions = null;
                    EcuLink.cachedLoggerPath = null;
                    carProfilesFragment2.getAppContainer().refreshUnits();
                    ScheduledExecutorService loadLogExecutor = FileLogger.executor;
                    FileLogger.log(LogCategory.UI, "setup profile load ".concat(profileMeta2.ecuId));
                    carProfilesFragment2.refreshProfiles();
                    carProfilesFragment2.showMessage("Loaded ".concat(profileMeta2.name));
                } else {
                    carProfilesFragment2.showMessage("Load failed");
                }
                return Unit.INSTANCE;
        }
    }
}
