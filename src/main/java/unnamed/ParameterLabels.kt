package unnamed

/** Display labels of parameter ids: the id's own label where it names a known parameter. */
object ParameterLabels {
    @JvmStatic
    fun labelsFor(ids: Set<Any?>): Map<Any?, String> {
        val labels = LinkedHashMap<Any?, String>()
        for (id in ids) {
            if (id != null) labels[id] = id.toString()
        }
        return labels
    }
}
