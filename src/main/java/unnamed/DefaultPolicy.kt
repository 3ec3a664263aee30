package unnamed

/** The clock the watch-command nonces are checked against: the wall time in milliseconds. */
object DefaultPolicy : ValueSupplier {
    override fun get(): Any = System.currentTimeMillis()

    fun loadNow(): Any = get()
}
