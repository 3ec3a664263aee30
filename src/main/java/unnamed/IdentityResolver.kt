package unnamed

/** Puts one vehicle identity together from the places that may know part of it. */
object IdentityResolver {
    /**
     * Fills each id (ECU id, ROM id, VIN) from the first source that has it: the current
     * identity, then the one stored for [key], then the cached car. The last connection's
     * identity counts only when it is the same car, that is when its VIN or ECU id is [key].
     */
    @JvmStatic
    fun merge(current: VehicleIdentity?, key: String?, stored: VehicleIdentity?, cached: VehicleIdentity?, last: VehicleIdentity?): VehicleIdentity {
        val sameCar = last?.takeIf { key != null && (it.vin == key || it.ecuId == key) }
        val sources = listOfNotNull(current, stored, cached, sameCar)
        return VehicleIdentity(
            sources.firstNotNullOfOrNull { it.ecuId },
            sources.firstNotNullOfOrNull { it.romId },
            sources.firstNotNullOfOrNull { it.vin },
        )
    }
}
