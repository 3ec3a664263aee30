package unnamed

import android.content.Context

/** Looks up the identity last stored for a vehicle key. */
class VehicleCache(context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) {
    private val store = RomProfileStore(context)

    /** The stored ECU id / ROM id / VIN for [key], or null. */
    fun find(key: String): CachedVehicle? {
        val found = store.getIdentity(key) ?: return null
        return CachedVehicle(found.calibrationId, found.romId, found.vin)
    }

    data class CachedVehicle(@JvmField val ecuId: String?, @JvmField val romId: String?, @JvmField val vin: String?)
}
