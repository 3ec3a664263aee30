/*
 * Moves a vehicle profile between a document Uri and the vehicle's profile store. A caseIndex of 0
 * writes exported JSON to the Uri on the IO dispatcher, and any other value imports JSON instead.
 * An import is applied only if the fragment still has the same vehicleId after the IO step, and
 * its store writes run under RomProfileStore.LOCK. Each path ends with a message on the fragment.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Exports or imports a vehicle's profile through a document Uri. */
class ProfileTransfer(
    private val vehicleId: String,
    private val vehicle: VehicleSetupFragment,
    private val uri: Uri,
    private val caseIndex: Int,
) {
    /** Runs the transfer in the owner's lifecycle scope. */
    fun launchIn(owner: LifecycleOwner) {
        owner.lifecycleScope.launch { execute() }
    }

    suspend fun execute() {
        when (caseIndex) {
            0 -> exportProfile()
            else -> importProfile()
        }
    }

    private suspend fun exportProfile() {
        val ok = withContext(Dispatchers.IO) {
            SettingsDialogHelper.writeTextToUri(vehicle.requireContext(), uri, ProfileJsonExporter.export(vehicle.profileStore, vehicleId))
        }
        vehicle.showMessage(if (ok) "Profile exported" else "Export failed")
    }

    private suspend fun importProfile() {
        val json = withContext(Dispatchers.IO) {
            (SuspendTask2(vehicle, uri, null, 2) as suspend CoroutineScope.() -> String?).invoke(this)
        }
        // This check runs after the IO step resumes, so if the vehicle changed meanwhile, the JSON
        // is dropped and the store is left untouched.
        if (vehicleId != vehicle.vehicleKey) {
            vehicle.showMessage("Vehicle changed. Limits were not imported.")
            return
        }
        var success = false
        if (json != null) {
            val store = vehicle.profileStore
            synchronized(RomProfileStore.LOCK) {
                try {
                    // A parse failure here, or any later exception, is swallowed by the empty
                    // catch and leaves success false.
                    val profile = ElmInitializer.parseProfile(JSONObject(json))
                    // Only user-provided values are kept as overrides.
                    val overrides = JSONObject().apply {
                        ThresholdKey.values().forEach { descriptor ->
                            val extracted = descriptor.read(profile)
                            // A null USER value is stored as JSONObject.NULL, so has() still
                            // reports the key and the reset loop leaves it unmarked.
                            if (extracted.provenance == ThresholdSource.USER) put(descriptor.key, extracted.value ?: JSONObject.NULL)
                        }
                    }
                    store.saveOverrides(vehicleId, overrides)
                    // Every key without an override is marked for reset, and every key's conflict
                    // is cleared.
                    ThresholdKey.values().forEach { descriptor ->
                        store.setResetField(vehicleId, descriptor.key, !overrides.has(descriptor.key))
                        store.clearConflict(vehicleId, descriptor.key)
                    }
                    success = true
                } catch (_: Exception) { }
            }
        }
        if (success) vehicle.refreshAll()
        vehicle.showMessage(if (success) "Profile imported" else "Import failed")
    }
}
