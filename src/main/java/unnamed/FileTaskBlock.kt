package unnamed

/** The zip export block of AdapterConnectTask: MultiStepCoroutine kind 12 (context, file). */
typealias FileTaskBlock = MultiStepCoroutine
