package unnamed

import android.content.Context
import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * How far the app's ECU definitions cover the connected ROM, for the Connect screen's vehicle
 * chips (RunDetailCoroutine kind 0), worked out off the main thread from the definitions loaded
 * for the connection (ConnectionManager.getParameterSnapshot()) and the ECU's init capability
 * bytes [capabilities]:
 * - totalParams: the definitions' channels;
 * - supportedParams: those whose capability bit (ecuByteIndex, ecuBit) is set; a channel without
 *   a capability bit, or a link that gave no capability bytes, counts as supported;
 * - knockAvailable: feedback and fine-learning knock are both among the supported channels;
 * - provisionalParams: every supported channel when the ROM borrows a sibling definition;
 * - romInDefinitions: an ECU-specific parameter of the definitions has an address for the ROM;
 * - unverifiedParams: supported channels marked experimental.
 * Null when no definitions are loaded.
 */
class CoverageTask(
    private val romId: String?,
    private val vehicleKey: String?,
    private val context: Context,
    private val capabilities: ByteArray?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> EcuSupportSummary? {

    override suspend fun invoke(scope: CoroutineScope): EcuSupportSummary? {
        val manager = (context.applicationContext as EcuPulseApp).getAppContainer()
        val definitions = manager.getParameterSnapshot() ?: return null
        val supported = definitions.parameters.filter { isSupported(it) }
        fun has(pattern: String): Boolean {
            val regex = Regex(pattern, RegexOption.IGNORE_CASE)
            return supported.any { regex.containsMatchIn(it.name) }
        }
        val rom = romId ?: vehicleKey
        val romInDefinitions = rom != null && definitions.ecuParams.any { (it as? EcuParamEntry)?.findConversion(rom) != null }
        return EcuSupportSummary(
            definitions.parameters.size,
            supported.size,
            has("feedback knock") && has("fine learning knock"),
            if (manager.romAlias != null) supported.size else 0,
            romInDefinitions,
            supported.count { it.experimental },
        )
    }

    private fun isSupported(channel: ChannelDescriptor): Boolean {
        val bytes = capabilities ?: return true
        val index = channel.ecuByteIndex
        if (index < 0 || index >= bytes.size) return index < 0
        return (bytes[index].toInt() shr channel.ecuBit) and 1 == 1
    }
}
