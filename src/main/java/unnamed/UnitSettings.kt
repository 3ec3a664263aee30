package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlin.Unit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The manager's view of the unit settings: the global unit system ("obd_units", kept current as
 * it changes), the display unit of each standard parameter, and the parameters the logging
 * settings ("logging_config") choose, with the names they give them.
 */
class UnitSettings(context: Context) {
    private val holder = UnitSystem2Holder(context)

    private val loggingConfig = LoggingConfigStore(context)

    private val _units = MutableStateFlow(holder.getUnits())
    val units: StateFlow<UnitSystem> = _units.asStateFlow()

    // Held here: the preferences keep only a weak reference to their listeners.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "obd_units") _units.value = holder.getUnits()
    }

    init {
        holder.prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /** The display unit of each unit-bearing parameter of [enabled] (all of them when null). */
    fun unitPreferences(enabled: List<ParameterId>?): Map<ParameterId, String> {
        val metric = units.value == UnitSystem.METRIC
        val display = DisplayUnits(metric, metric, metric, false)
        val out = LinkedHashMap<ParameterId, String>()
        for (id in enabled ?: ParameterId.values().asList()) {
            val base = when (id) {
                ParameterId.SPEED -> "km/h"
                ParameterId.COOLANT_TEMP, ParameterId.IAT -> "C"
                ParameterId.BOOST -> "kpa"
                else -> null
            } ?: continue
            out[id] = display.formatUnit(base)
        }
        return out
    }

    /**
     * The standard parameters the logging settings select; ids that are not standard ones are
     * logged and skipped. With no standard id selected, every standard parameter is polled.
     */
    fun activeParameterIds(log: (String) -> Unit): Set<ParameterId> {
        val ids = LinkedHashSet<ParameterId>()
        for (entry in loggingConfig.getLoggingParams()) {
            val paramId = (entry as ParamEntry).parameterId
            val id = ParameterId.values().firstOrNull { it.name == paramId }
            if (id != null) ids.add(id) else log("[UNITS] not a standard parameter: $paramId")
        }
        if (ids.isEmpty()) {
            log("[UNITS] no standard parameter selected, polling all")
            ids.addAll(ParameterId.values())
        }
        return ids
    }

    /** The display names the logging settings give [items], by parameter id. */
    fun mapItems(items: Collection<*>?): Map<String, String> {
        val keys = items.orEmpty().map {
            when (it) {
                is ParamEntry -> it.parameterId
                is Enum<*> -> it.name
                else -> it.toString()
            }
        }.toSet()
        val out = LinkedHashMap<String, String>()
        for (entry in loggingConfig.getLoggingParams()) {
            val param = entry as ParamEntry
            if (param.parameterId in keys && param.displayName.isNotBlank() && param.displayName != param.parameterId) {
                out[param.parameterId] = param.displayName
            }
        }
        return out
    }
}
