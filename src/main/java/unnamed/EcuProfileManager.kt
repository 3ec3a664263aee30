package unnamed

import kotlin.Unit

import android.app.Application
import android.content.Context

/**
 * Keeps the vehicle profile of the connection: which car (VIN, else ECU id) is connected, loads
 * its saved profile, and raises a new-car setup or an identity review through the callbacks the
 * manager hands in.
 */
class EcuProfileManager(
    @JvmField val context: Application,
    @JvmField val profileStore: ProfileStore,
    @JvmField val settings: SettingsStore,
    private val protocolSupplier: ValueSupplier,
    private val romIdSupplier: ValueSupplier,
    private val setProtocol: Payload,
    private val newVehicle: Payload,
    private val vehicleResolved: () -> Any?,
    private val identityChanged: Payload,
    private val activePidsChanged: () -> Any?,
    private val logger: (String) -> Unit,
    /** The first commit's restore, preset and setup-review logic, built on the same manager inputs. */
    @JvmField val coordinator: ConnectionSetupCoordinator
) {
    /** The VIN of the connected car, or its key when it reports none. */
    @Volatile
    @JvmField var profileKey: String? = null

    /** The connected ECU's id, the key when there is no VIN. */
    @Volatile
    @JvmField var fallbackKey: String? = null

    /** Display name of the loaded profile. */
    @Volatile
    @JvmField var selectedName: String? = null

    @Volatile
    @JvmField var currentProfile: ProfileMeta? = null

    @Volatile
    @JvmField var pendingProfile: NewVehicleInfo? = null

    var lastVin: String?
        get() = profileKey
        set(value) { profileKey = value }

    var lastEcuId: String?
        get() = fallbackKey
        set(value) { fallbackKey = value }

    val romId: String? get() = romIdSupplier.get() as String?

    fun log(message: String) = logger(message)

    fun protocolSource(): Any? = protocolSupplier.get()

    /** Makes the saved profile under [key] the current one and applies its selection. */
    fun loadProfile(key: String) {
        val profile = profileStore.getProfile(key) ?: return
        currentProfile = profile
        selectedName = profile.name
        log("[CONN] loadProfile: ${Redactor.mask(key)} '${profile.name}'")
        // The saved selection is applied with the live adapter, manual locks and VIN brand
        // taken into account.
        if (profile.selection != null) {
            coordinator.restoreSelection(key)
            setProtocol.invoke(settings.getProtocol())
        }
    }

    /**
     * After a known car is loaded: its car-setup record follows the read ECU id, and an ECU that
     * changed since the setup asks for a review of its saved limits.
     */
    fun onProfileLoaded(key: String, ecuId: String?) {
        coordinator.recordSetupReview(key, ecuId)
    }

    fun onNewVehicle(info: NewVehicleInfo) {
        pendingProfile = info
        newVehicle.invoke(info)
    }

    /** A family seen for the first time gets its dash, logging and alarm presets, then polls them. */
    fun seedPresets(selection: ConnectionSelection) {
        coordinator.applyFamilyPresets(selection)
        activePidsChanged()
    }

    fun onVehicleResolved() {
        vehicleResolved()
    }
}
