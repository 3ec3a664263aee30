package unnamed

import android.content.Context

/** The parameters a formula may read: those of the connected ECU's definitions. */
object ChannelRepository {

    /** The repository a screen reads the parameters through (the formula editor's). */
    @JvmStatic
    fun create(context: Context): ChannelRepository = this

    /** The channels and parameters of the loaded definitions, each id once; empty while no ECU is connected. */
    @JvmStatic
    fun listParameters(context: Context, manager: ConnectionManager): List<ChannelDescriptor> {
        val snapshot = manager.getParameterSnapshot() ?: return emptyList()
        return (snapshot.channels + snapshot.parameters).distinctBy { it.id }
    }
}
