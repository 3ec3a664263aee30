package unnamed

/** Files each connected identity (ECU id, ROM id, VIN) under its vehicle's id. */
typealias IdentitySync = RomProfileStore

fun RomProfileStore.update(ecuId: String?, romId: String?, vin: String?) {
    assignVehicle(ecuId, romId, vin)
}
