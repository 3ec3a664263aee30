package unnamed

/** The state callback of a USB connect (ContinuationState's target): each connection state of the attempt. */
typealias StateTarget = suspend (ActiveProfileState) -> kotlin.Unit

/** The vehicle callback of a USB connect (ContinuationState's owner): onVehicleDetected(first, second). */
typealias StateOwner = (String, String) -> kotlin.Unit
