package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.Unit

/**
 * Coroutine bodies launched by [FormulaEditorFragment]. [caseId] picks which
 * body runs.
 */
class ParamChipRefresher(
    private val owner: FormulaEditorFragment,
    private val caseId: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * caseId values other than 0, 1 and 2 all run observeFormulaState.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseId) {
            0 -> refreshParamChips()
            1 -> collectEventFlow()
            2 -> pollValidation()
            else -> observeFormulaState()
        }
    }

    /** Rebuilds the parameter chip row from the parameters the connection offers. */
    private suspend fun refreshParamChips() {
            val context = owner.requireContext()
            val logRepo = owner.connectionManager
            val entries = ChannelRepository.listParameters(context, logRepo)
            // listParameters suspends, so the view may be gone when it returns; the row is touched
            // only if it still exists.
            if (owner.isViewReady()) {
                // Cleared first so a repeated refresh replaces the chips instead of appending to
                // them.
                owner.paramChipRow.removeAllViews()
                if (entries.isEmpty()) {
                    owner.paramChipRow.addView(
                        owner.createSectionLabel("Connect an ECU to list parameters.")
                    )
                } else {
                    entries.forEach { entry ->
                        owner.paramChipRow.addView(
                            owner.createFunctionChip(entry.name) {
                                owner.insertIntoFormula("P(\"${entry.id}\")")
                            }
                        )
                    }
                }
            }
        }

    /** Forwards the connection manager's events to the fragment. */
    private suspend fun collectEventFlow() {
            val logRepo = owner.connectionManager
            logRepo.events.collect(ObdSessionCollector(4, owner))
        }

    /** Re-runs validation once a second until cancelled. */
    private suspend fun pollValidation() {
            while (true) {
                owner.updateValidation()
                delay(1_000L)
            }
        }

    /** Observes the formula state while the lifecycle is at least STARTED. */
    private suspend fun observeFormulaState() {
            // Collection is cancelled below STARTED and restarted on return; this call suspends
            // until the view lifecycle is destroyed.
            owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                owner.stateFlow().collect { value -> owner.updateFormulaState(value) }
            }
        }
}
