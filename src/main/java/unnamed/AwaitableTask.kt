package unnamed

/** A started task whose result can be awaited. */
typealias AwaitableTask = kotlinx.coroutines.Deferred<*>
