package unnamed

/** A mutable box shared between a coroutine and the callbacks it hands out. */
class ValueRef(@JvmField var value: Any?)
