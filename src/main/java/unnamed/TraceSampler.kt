package unnamed

import java.util.Locale

/**
 * Builds the traces of a snapshot from the recent telemetry samples: the points of each captured
 * parameter inside a window around the trigger, and the order in which parameters take the
 * limited trace slots.
 */
object TraceSampler {
    /** Channels in the order they take trace slots, matched against the parameter's label or id. */
    private val PRIORITY = listOf(
        Regex("rpm|engine speed"),
        Regex("boost|manifold"),
        Regex("\\ba/?f|afr|lambda|wideband"),
        Regex("knock|fbkc|flkc"),
        Regex("timing|ignition|advance|dam|iam"),
        Regex("throttle|tps|accelerator"),
        Regex("intake air|iat"),
        Regex("coolant"),
        Regex("mass air|maf"),
        Regex("load"),
    )

    /**
     * The points of each of [params] in [samples] (telemetry snapshots) whose time lies after
     * [timestamp] + [fromOffset] and at or before [timestamp] + [toOffset] (ms), each at its offset
     * from [timestamp], the axis the snapshot detail draws them on.
     */
    @JvmStatic
    fun collectSamples(samples: List<*>, params: List<*>, timestamp: Long, fromOffset: Long, toOffset: Long): Map<String, List<TracePoint>> {
        val out = LinkedHashMap<String, MutableList<TracePoint>>()
        for (p in params) {
            val param = p as String
            val points = ArrayList<TracePoint>()
            for (s in samples) {
                val snapshot = s as TelemetrySnapshot
                val value = snapshot.getValue(param) ?: continue
                val time = snapshot.getSampleTimestamp(param) ?: snapshot.timestampMillis
                val offset = time - timestamp
                if (fromOffset != Long.MIN_VALUE && offset <= fromOffset) continue
                if (offset > toOffset) continue
                points.add(TracePoint(value, offset))
            }
            if (points.isNotEmpty()) out[param] = points
        }
        return out
    }

    /** Joins the pre- and post-trigger points of each parameter in time order. */
    @JvmStatic
    fun mergeSamples(before: Map<String, List<*>>, after: Map<String, List<*>>): Map<String, List<*>> {
        val out = LinkedHashMap<String, List<*>>()
        for (key in (before.keys + after.keys)) {
            val merged = ArrayList<Any?>()
            before[key]?.let { merged.addAll(it) }
            after[key]?.let { merged.addAll(it) }
            out[key] = merged.sortedBy { (it as TracePoint).timeMs }
        }
        return out
    }

    /** [params] with the known channels first in [PRIORITY] order, the rest after them as given. */
    @JvmStatic
    fun orderByPriority(params: List<*>, labels: Function1<Any?, Any?>): ArrayList<String> {
        fun rank(param: String): Int {
            val text = ((labels.invoke(param) as? String ?: param) + " " + param).lowercase(Locale.ROOT)
            val i = PRIORITY.indexOfFirst { it.containsMatchIn(text) }
            return if (i < 0) PRIORITY.size else i
        }
        return ArrayList(params.map { it as String }.sortedBy { rank(it) })
    }
}
