package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import android.view.View
import com.ecupulse.app.R
import com.google.android.material.snackbar.Snackbar

/**
 * Step 0 (AlertButton, diagnosticController) is left out of the build: nothing in the app builds it and
 * the first commit holds none of its classes; the whole class stands in
 * pending/leftout/unnamed/ClearCodesCoroutine.kt.
 */
/**
 * Step 0 asks the connection manager on behalf of the expected owner; any other step clears the codes
 * while the read button shows "CLEARING…", then resets readiness or reports failure.
 */
class ClearCodesCoroutine(
    private val owner: CodesFragment,
    private val expectedOwner: Any,
    private val stepIndex: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (stepIndex) {
            else -> {
                // The read button shows "CLEARING…" only while the clear runs.
                val success: Boolean = showProgressWhile(
                    owner.readButton,
                    "CLEARING\u2026"
                ) {
                    owner.clearCodesCoroutine(expectedOwner)
                }
                FileLogger.log(LogCategory.UI, "Codes clear result=$success")
                when {
                    // Ownership is checked first, so even a successful clear only resets readiness
                    // if another owner took over.
                    owner.requireConnectionManager().activeDataOwner() !== expectedOwner -> owner.resetReadiness()
                    success -> {
                        owner.readinessGrid.removeAllViews()
                        owner.readinessGrid.visibility = View.GONE
                        owner.driveCycleHint.visibility = View.GONE
                        owner.readinessStatus.setTextResource(R.string.lint_ui_read_readiness_again_after_clearing_codes_0ce9ff)
                        owner.storedCodes = emptyList()
                        owner.pendingCodes = emptyList()
                        owner.readinessMap = null
                        owner.codesRead = true
                        owner.renderDtcList()
                        // Local codes and readiness are emptied first, then the codes are read
                        // again.
                        owner.readCodes()
                    }
                    else ->
                        owner.rootLayout?.let { root ->
                            Snackbar.make(
                                root,
                                "Clear failed \u2014 check the connection",
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                }
                Unit
            }
        }
}
