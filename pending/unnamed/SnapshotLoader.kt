package unnamed

import kotlinx.coroutines.flow.SharedFlow
import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ecupulse.app.EcuPulseApp
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.collectLatest

class SnapshotLoader(private val fragment: SnapshotsFragment) {

    /**
     * collectLatest cancels handling of the previous event when a new one arrives. The error is
     * only reached if the flow ever completes.
     */
    suspend fun loadTimestamps() {
        val flow = fragment.viewModel.events
        flow.collectLatest { event -> fragment.handleEvent(event) }
        error("SharedFlow never completes, this call should never return.")
    }

    suspend fun loadSources() {
        // Collection runs while the lifecycle is at least STARTED, is cancelled on stop and
        // restarts on start.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { loadTimestamps() }
    }

    suspend fun loadPresets() {
        val context: Context = fragment.requireContext()
        val list = ViewRepositoryAccess.load(context, ViewRepositoryAccess.lookup(fragment.requireContext()))
        // An empty list leaves the current presets untouched.
        if (list.isNotEmpty()) {
            // Entry order is kept; a repeated key overwrites the earlier value but keeps its first
            // position.
            val map = LinkedHashMap<Any?, Any?>()
            for (entry in list) {
                map[entry.key] = entry.value
            }
            fragment.presets = map
            val adapter = fragment.presetAdapter
            val size = (adapter.items as ArrayList<*>).size
            adapter.a.d(0, size)
        }
    }

    suspend fun loadCache() {
        val application: Application = fragment.M().application
        val app = application as EcuPulseApp
        val scope = app.container().repository
        scope.state.g(ChangeCallback(9, fragment))
    }

    suspend fun observeState() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { loadCache() }
    }
}
