package unnamed

import android.content.Context
import org.json.JSONArray

/**
 * Reads the display names that the logging settings give the parameters (`logging_config`,
 * `logging_params_json`), for a snapshot's parameter names.
 */
object SettingsReader {
    /** A parameter id ([name]) and its display name ([value]). */
    class Entry(@JvmField val name: String, @JvmField val value: String)

    @JvmStatic
    fun read(ctx: Context, @Suppress("UNUSED_PARAMETER") connection: Any?): List<Entry> {
        val json = ctx.applicationContext.getSharedPreferences("logging_config", Context.MODE_PRIVATE)
            .getString("logging_params_json", null) ?: return emptyList()
        val array = JSONArray(json)
        val out = ArrayList<Entry>(array.length())
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            val id = item.optString("parameterId", "")
            val name = item.optString("displayName", "")
            if (id.isNotBlank() && name.isNotBlank()) out.add(Entry(id, name))
        }
        return out
    }
}
