package unnamed

/** In-place list edits. */
object MutableLists {
    /** Removes every element [predicate] accepts; true when any was removed. */
    @JvmStatic
    fun <T> removeWhere(list: MutableList<T>, predicate: (T) -> Boolean): Boolean = list.removeAll(predicate)
}
