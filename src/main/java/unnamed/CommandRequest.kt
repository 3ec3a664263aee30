package unnamed

/** The caller's view of a request whose result arrives later: the Play Services task a CompletionSource completes. */
typealias CommandRequest = com.google.android.gms.tasks.Task<Any>
