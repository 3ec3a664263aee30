package unnamed

import android.os.Environment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.Unit

/**
 * The pulls library's jobs on the view's scope: kind 2 follows the pull recorder's state while the
 * screen is started (record button, auto-pull line, reload after a save); kind 3 loads the logs of
 * `Documents/EcuPulse` with their sidecars and shows them.
 */
class PullsCoroutine(private val fragment: PullsListFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) {
            val recorder = (fragment.requireActivity().application as EcuPulseApp).getPullEngine()
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recorder.recordingState.collect(ObdSessionCollector(7, fragment))
            }
        } else {
            val dir = File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "EcuPulse")
            val items = withContext(Dispatchers.IO) {
                PullSidecars.listSidecars(dir).map { pair ->
                    val (file, meta) = pair as kotlin.Pair<*, *>
                    PullItem(meta as PullMetadata?, file as File)
                }
            }
            fragment.allLogs.clear()
            fragment.allLogs.addAll(items)
            fragment.applyFilters()
        }
    }
}
