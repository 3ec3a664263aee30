package unnamed

/** The manager's live ECU link: the same thing the sessions implement as ActiveScreen. */
typealias VehicleLink = ActiveScreen
