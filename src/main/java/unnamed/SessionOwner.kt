package unnamed

/** The sharing policy that a SessionStateCollector turns subscriber counts into commands for. */
interface SessionOwner
