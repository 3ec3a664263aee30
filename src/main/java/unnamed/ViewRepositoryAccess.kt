package unnamed

import android.content.Context
import com.ecupulse.app.EcuPulseApp

/**
 * The friendly names of parameter ids that the SNAPS screen shows for snapshot values
 * (SnapshotsFragment.presetLabels): the channels of the connected ECU's definitions, then the
 * user's calculated parameters.
 */
object ViewRepositoryAccess {

    /** The connection whose definitions name the parameters. */
    @JvmStatic
    fun lookup(context: Context): ConnectionManager = (context.applicationContext as EcuPulseApp).getAppContainer()

    /** Id to name, in that order; a later entry with the same id wins. */
    @JvmStatic
    fun load(context: Context, manager: ConnectionManager): List<Map.Entry<String, String>> {
        val names = LinkedHashMap<String, String>()
        for (channel in manager.loadLogDefinitions()) names[channel.id] = channel.name
        for (formula in SettingsStore(context, 1).getFormulas()) {
            val def = formula as CalculatedParamDef
            names[def.id] = def.name
        }
        return names.entries.toList()
    }
}
