package unnamed

/** Something that resolves a value by suspending; CoroutineDelegate's delegate() hands it on unchanged. */
interface DelegateTarget {
    suspend fun resolve(): Any?
}
