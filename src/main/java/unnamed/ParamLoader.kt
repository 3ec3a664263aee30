package unnamed

import android.content.Context

/** The parameters the parameter picker offers: the definitions of the selected or last connected car. */
object ParamLoader {
    @JvmStatic
    fun loadParameters(context: Context, manager: ConnectionManager): List<ChannelDescriptor> = manager.loadLogDefinitions()
}
