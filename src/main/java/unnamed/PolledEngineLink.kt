package unnamed

import kotlinx.coroutines.flow.SharedFlow

/**
 * An engine that polls on its own (VW KWP, BMW DS2, Nissan Consult, Mitsubishi MUT) as the manager's live
 * link: start opens the engine's session, its [results] are the link's readings, and collection starts
 * and stops its poll loop; its channels are the link's definitions.
 */
class PolledEngineLink(
    private val results: SharedFlow<ParameterValue>,
    private val channels: List<ChannelDescriptor>,
    private val onStart: () -> kotlin.Unit,
    private val onResume: () -> kotlin.Unit,
    private val onStop: () -> kotlin.Unit,
) : ActiveScreen, ResultSource {
    override val stateFlow: SharedFlow<Any?> get() = results

    override fun start() = onStart()

    override fun startCollecting() = onResume()

    override fun cancelCollection() = onStop()

    override suspend fun awaitStop() = onStop()

    override fun getItems(): List<ChannelDescriptor> = channels

    override fun getTrigger(): EcuDefinitions = EcuDefinitions(channels)

    companion object {
        @JvmStatic
        fun of(engine: KwpEngine): PolledEngineLink = PolledEngineLink(
            engine.results,
            KwpMeasuringBlocks.measuringGroups.flatMap { g ->
                val group = g as MeasuringGroup
                group.blocks.map { b ->
                    val block = b as MeasuringBlock
                    ChannelDescriptor(block.id, block.name, group.number, 1, Linear(1.0), block.unit)
                }
            },
            { engine.start() },
            { engine.startPolling() },
            { engine.stopPolling() },
        )

        @JvmStatic
        fun of(engine: EcuPoller): PolledEngineLink = PolledEngineLink(
            engine.results,
            engine.items,
            { engine.start() },
            { engine.startPolling() },
            { engine.stopPolling() },
        )
    }
}
