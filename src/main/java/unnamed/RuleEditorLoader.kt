package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The alarm editor's background load: the names and units of the channels the connected car
 * reports, and the built-in rules' conditions for its thresholds (the ROM defaults a condition
 * row offers to reset to). The form is then built and the spinner hidden.
 */
class RuleEditorLoader(private val fragment: RuleEditorFragment) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = fragment.app
        val engine = app.getRuleEngine()
        val definitions = withContext(Dispatchers.IO) {
            runCatching { app.getConnectionManager().loadLogDefinitions() }.getOrDefault(emptyList())
        }
        val defaults = withContext(Dispatchers.IO) {
            val profile = engine.profile ?: VehicleProfiles.genericProfile()
            val byChannel = LinkedHashMap<String, RuleCondition>()
            val ids = definitions.map { it.id }.toSet()
            for (rule in RuleStore.defaultRules(profile)) {
                for (condition in rule.conditions) {
                    byChannel.putIfAbsent(condition.parameterId, condition)
                    // also under the car's channel that a built-in key stands for, the key the picker gives
                    AlarmFeeds.channelFor(condition.parameterId, definitions, ids)?.let { byChannel.putIfAbsent(it, condition) }
                }
            }
            byChannel
        }
        fragment.catalog = definitions
        fragment.nameLabels = defaults
        fragment.enumLabels = definitions.associate { it.id to it.name }
        fragment.unitLabels = definitions.associate { it.id to it.unit }
        fragment.buildForm()
        fragment.progress?.visibility = View.GONE
    }
}
