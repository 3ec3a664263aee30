package unnamed

/** A component with no state of its own. */
class BasicComponent : Component
