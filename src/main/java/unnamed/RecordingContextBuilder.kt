package unnamed

import kotlin.Unit
import android.app.Application
import java.security.MessageDigest

/**
 * Builds the context stored with a pull: when it was captured, the app version, the transport
 * protocol, whether it came from demo mode, a SHA-256 of the logged channel map (id, name and unit
 * of each column in order) so that two logs can be told to share a layout, and the logging
 * settings in effect.
 */
fun buildRomInfo(application: Application, vehicleLink: ConnectionManager, params: List<DataEntry>): RecordingContext {
    val appVersion = runCatching {
        application.packageManager.getPackageInfo(application.packageName, 0).versionName
    }.getOrNull() ?: ""
    val channelMap = params.joinToString("\n") { it.id + "\t" + it.name + "\t" + it.unit }
    val digest = MessageDigest.getInstance("SHA-256").digest(channelMap.toByteArray(Charsets.UTF_8))
    val sha = digest.joinToString("") { String.format("%02x", it) }
    val prefs = application.getSharedPreferences("logging_config", 0)
    val settings = LinkedHashMap<String, String>()
    settings["trigger_start_tps"] = prefs.getFloat("trigger_start_tps", 90f).toString()
    settings["trigger_stop_tps"] = prefs.getFloat("trigger_stop_tps", 20f).toString()
    settings["wot_auto_log_enabled"] = prefs.getBoolean("wot_auto_log_enabled", false).toString()
    settings["defog_log_enabled"] = prefs.getBoolean("defog_log_enabled", false).toString()
    return RecordingContext(
        System.currentTimeMillis(), appVersion, vehicleLink.transportProtocol.name,
        vehicleLink.useMock, sha, settings,
    )
}
