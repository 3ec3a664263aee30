package unnamed

/**
 * The ids a connected car reports: ECU (calibration) id, ROM id and VIN; any may be unknown. It is
 * the profile identity (TrackDescriptor) that the screens read from the connection.
 */
typealias VehicleIdentity = TrackDescriptor
