/*
 * Runs one job for the wideband AFR screen, chosen by caseIndex. It either looks for a stock AFR
 * sensor among the loaded channels or forwards one of three ViewModel flows to a ResultCollector.
 * By default it runs SuspendTask2 with index 12 while the view is at least STARTED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class ParamSelectionLoader(
    private val owner: WidebandAfrFragment,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Any? {
    /** The form the Java screens launch: the continuation is unused. */
    constructor(owner: WidebandAfrFragment, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?, caseIndex: Int) : this(owner, caseIndex)

    override suspend fun invoke(scope: CoroutineScope): Any? = run()
    suspend fun run(): Any? = when (caseIndex) {
        0 -> loadStockSensors()
        1 -> collectStateFlow()
        2 -> collectViewModelFlow()
        3 -> collectViewModelFlowAlt()
        else -> collectStarted()
    }
    private suspend fun loadStockSensors() {
        val params = owner.requireContext().loadChannels(owner.getViewModel())
        // Results are stored only if the view still exists after the suspending load.
        if (owner.isViewAlive()) { owner.stockSensorNames = params
            // Takes the first channel other than the configured paramId whose lowercased unit
            // contains "afr" or the lambda sign, or whose lowercased name contains "a/f" or
            // "air/fuel". For example, a channel with unit "AFR" matches; if none match, the id is
            // null.
            val UC = owner.repo.loadConfig().paramId; owner.stockSensorParam = params.firstOrNull { p -> p.channelId != UC && (p.unit.lowercase().let { n -> "afr" in n || "\u03bb" in n } || p.channelName.lowercase().let { u -> "a/f" in u || "air/fuel" in u }) }?.channelId }
    }
    private suspend fun collectStateFlow() { owner.getViewModel().liveSession.snapshots.collect(ResultCollector(owner, 0)) }
    private suspend fun collectViewModelFlow() { owner.getViewModel().portStateFlow.collect(ResultCollector(owner, 1)) }
    private suspend fun collectViewModelFlowAlt() { owner.getViewModel().errorStateFlow.collect(ResultCollector(owner, 2)) }
    private suspend fun collectStarted() {
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { (SuspendTask2(owner, null, 12) as suspend CoroutineScope.() -> Any?).invoke(this) }
    }
}
