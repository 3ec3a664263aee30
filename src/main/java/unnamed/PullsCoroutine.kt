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
 * `Documents/EcuPulse` with their sidecars and shows them, then summarises the logs that have none.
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
            @Suppress("UNCHECKED_CAST")
            val items = (withContext(Dispatchers.IO, MediaFileLoader(dir, fragment, null) as suspend CoroutineScope.() -> Any?) as List<*>).map { pair ->
                val (file, meta) = pair as kotlin.Pair<*, *>
                PullItem(meta as PullMetadata?, file as File)
            }
            fragment.allLogs.clear()
            fragment.allLogs.addAll(items)
            fragment.applyFilters()
            // A log without a sidecar (imported or bare) is analysed once and its summary stored
            // beside it (MediaFileLoader mode 1); its row then shows the summary.
            for (item in items.filter { it.meta == null }) {
                @Suppress("UNCHECKED_CAST")
                item.meta = withContext(Dispatchers.IO, MediaFileLoader(fragment, item.file, null) as suspend CoroutineScope.() -> Any?) as PullMetadata?
                if (item.meta == null) continue
                fragment.applyFilters()
                val position = fragment.adapter.items?.indexOf(item) ?: -1
                if (position >= 0) fragment.adapter.notifyItemChanged(position)
            }
        }
    }
}
