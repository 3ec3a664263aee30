@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * One of the PERF screen's collectors, run in the view's lifecycle scope (PerfFragment.onViewCreated
 * launches kinds 1, 3, 4, 6, 8, 10, 12 and 14): 1 renders the view model's state, 3 the run
 * engine's state, 4 its events, 6 its messages, 8 the theme, 10 the live telemetry, 12 a change of
 * the active parameters (the ids are resolved again) and 14 the run status tile. Kind 15 (the
 * timeslip's ADD PARAMETER button) picks a channel and then whether its peak or its minimum is shown.
 */
class PerfCollector(
    private val owner: PerfFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        val run = owner.runEngine
        when (kind) {
            1 -> owner.viewModel.state.collect { (PullUiUpdater(owner, null, 0) as suspend (Any?) -> Any?)(it) }
            3 -> run.state.collect { (PullUiUpdater(owner, null, 1) as suspend (Any?) -> Any?)(it) }
            4 -> run.events.collect(RunEventHandler(owner, 0) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            6 -> run.eventLog.messages.collect(RunEventHandler(owner, 1) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            8 -> (ThemeHolder.themeFlow as Flow<Any?>).collect(RunEventHandler(owner, 2) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            10 -> (owner.connectionManager.liveSession.snapshots as Flow<Any?>)
                .collect(RunEventHandler(owner, 3) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            12 -> (owner.connectionManager.activePidsChanged as Flow<Any?>)
                .collect(RunEventHandler(owner, 4) as kotlinx.coroutines.flow.FlowCollector<Any?>)
            15 -> pickSlipParameter()
            else -> run.status.collect(RunEventHandler(owner, 5) as kotlinx.coroutines.flow.FlowCollector<Any?>)
        }
    }

    private fun pickSlipParameter() {
        owner.addSlipParamButton.isEnabled = true
        val picked = ItemSelectionListener { item ->
            android.app.AlertDialog.Builder(owner.requireContext())
                .setTitle("ADD TO TIMESLIP")
                .setItems(arrayOf("PEAK", "MIN"), DialogClickListener(owner, 5, item))
                .show()
            Unit
        }
        ParameterSearchDialog(null, picked, 3).show(owner.childFragmentManager, "param_picker")
    }
}
