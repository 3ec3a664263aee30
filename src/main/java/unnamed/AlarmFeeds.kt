package unnamed

import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Joins alarm monitoring to the connection: the monitoring service (AlarmServiceHost) runs while a car, or demo
 * mode, is connected, and a started rule engine evaluates every live snapshot the connection publishes.
 */
object AlarmFeeds {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun monitorWhileConnected(app: EcuPulseApp, connection: ConnectionManager): AlarmServiceHost {
        val host = AlarmServiceHost(app)
        host.job = scope.launch {
            connection.connectionState.collect { state ->
                host.enabled = state is DeviceConnected || state is ConnectedEcu
                host.applyState()
            }
        }
        return host
    }

    @JvmStatic
    fun evaluateSnapshots(engine: RuleEngine, app: EcuPulseApp): Job = scope.launch {
        val connection = app.getConnectionManager()
        connection.events.filterIsInstance<TelemetrySnapshot>().collect { snapshot ->
            engine.evaluate(ruleValues(snapshot, connection.loadLogDefinitions()), snapshot.timestampMillis)
        }
    }

    /**
     * The built-in rules' channel keys (RuleStore.defaultRules) with the channel names each stands for, and the
     * OBD-II PID that carries it on an OBD link.
     */
    private val BUILT_IN_KEYS = mapOf(
        "fbkc" to (Regex("feedback knock|\\bfbkc\\b", RegexOption.IGNORE_CASE) to null),
        "coolant" to (Regex("coolant", RegexOption.IGNORE_CASE) to "OBD_05"),
        "iat" to (Regex("intake air temp|intake temp|\\biat\\b", RegexOption.IGNORE_CASE) to "OBD_0F"),
        "duty" to (Regex("injector duty|\\bidc\\b", RegexOption.IGNORE_CASE) to null),
    )

    /** The live channel a built-in rule key stands for on this car (null for any other key, or none found). */
    @JvmStatic
    fun channelFor(key: String, channels: List<ChannelDescriptor>, live: Set<String>): String? {
        val (pattern, obdId) = BUILT_IN_KEYS[key] ?: return null
        return channels.firstOrNull { it.id in live && pattern.containsMatchIn(it.name) }?.id
            ?: obdId?.takeIf { it in live }
    }

    /**
     * The live values as the rules read them: by channel id, and by built-in key for the channel it stands
     * for; a Celsius channel in °F, the unit the rule editor holds temperature thresholds in.
     */
    @JvmStatic
    fun ruleValues(snapshot: TelemetrySnapshot, channels: List<ChannelDescriptor>): Map<String, Double> {
        val values = LinkedHashMap<String, Double>()
        for ((id, value) in snapshot.values) {
            val v = (value as? Number)?.toDouble() ?: continue
            val unit = (snapshot.units[id] as? String)?.trim()?.lowercase(Locale.US)
            values[id as String] = if (unit == "c" || unit == "°c" || unit == "degc") v * 9.0 / 5.0 + 32.0 else v
        }
        for (key in BUILT_IN_KEYS.keys) {
            if (key !in values) channelFor(key, channels, values.keys)?.let { values[key] = values.getValue(it) }
        }
        return values
    }
}
