package unnamed

/** The vehicle family a connection is set up for. */
typealias ConnectionFamily = VehicleFamily
