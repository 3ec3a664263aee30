package unnamed

/** The log list changed and its view should be bound again. */
open class LogUpdate
