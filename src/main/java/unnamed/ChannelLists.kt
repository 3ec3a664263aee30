package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The loggable channels that [manager]'s connected ECU reported (empty before they are read), loaded off the main thread. */
suspend fun Context.loadChannels(manager: ConnectionManager): List<ChannelDescriptor> =
    withContext(Dispatchers.IO) { manager.loadLogDefinitions() }
