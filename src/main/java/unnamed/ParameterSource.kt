package unnamed

import kotlinx.coroutines.flow.SharedFlow

/**
 * An ECU link that publishes decoded parameter values, with what it can do ([source]), the
 * definitions of what it polls ([trigger]) and those parameters as channels ([items]).
 */
interface ParameterSource {
    val results: SharedFlow<ParameterValue>

    val source: AvailableProtocolCapabilities

    val trigger: EcuDefinitions

    /** A value to show before the first reply, or null. */
    suspend fun noResult(): ParameterValue?

    val items: List<ChannelDescriptor>
}

/** A source's decoded value (a decoder's number), in the named form the pollers build it in. */
fun ParameterValue(
    parameterId: String,
    displayName: String,
    value: Any,
    unit: String,
    rawBytes: ByteArray?,
    timestampMs: Long,
): ParameterValue = ParameterValue(parameterId, displayName, (value as Number).toDouble(), unit, rawBytes, timestampMs)
