package unnamed

import kotlinx.coroutines.flow.SharedFlow
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.util.LinkedHashMap
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.Unit

class SnapshotLoader(private val fragment: SnapshotsFragment) : suspend (CoroutineScope) -> Unit {

    /** Which job [invoke] runs: 1 the records, 2 the parameter labels, 4 the records' reload on each save, 5 their pulls. */
    private var kind = 0

    private var records: List<*> = emptyList<Any?>()
    private var appContext: Context? = null

    /** The SNAPS screen starts its jobs as SnapshotLoader(screen, null, kind). */
    constructor(fragment: SnapshotsFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, kind: Int) : this(fragment) {
        this.kind = kind
    }

    /** The rows just shown are paired with their pulls (launched by SuspendTask2 kind 4). */
    constructor(fragment: SnapshotsFragment, context: Context, records: List<*>, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(fragment) {
        this.kind = 5
        this.appContext = context
        this.records = records
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> loadSources()
            2 -> loadPresets()
            4 -> observeState()
            5 -> matchPulls(records)
            else -> loadTimestamps()
        }
    }

    /**
     * collectLatest cancels handling of the previous event when a new one arrives. The error is
     * only reached if the flow ever completes.
     */
    suspend fun loadTimestamps() {
        val flow = fragment.viewModel().records
        flow.collectLatest { event -> SuspendTask2(fragment, null, 4).invoke(event, null) }
        error("SharedFlow never completes, this call should never return.")
    }

    /**
     * Pairs each record with the pull whose recording window holds it (SuspendTask2 kind 5, off the
     * main thread): the row's PULL chip and the detail's open-pull path read the two maps.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun matchPulls(records: List<*>) {
        val context = appContext ?: fragment.requireContext().applicationContext
        val matches = withContext(Dispatchers.IO, SuspendTask2(context, records, null, 5) as suspend CoroutineScope.() -> Any?)
            as Map<String, kotlin.Pair<File, PullMetadata>>
        // Each shown list launches its own pairing: a pairing of rows that no longer show is dropped.
        if (fragment.snapshotAdapter.items != records) return
        fragment.pullsById = matches.mapValues { it.value.second }
        fragment.filesById = matches.mapValues { it.value.first }
        fragment.snapshotAdapter.notifyDataSetChanged()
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
            fragment.presetLabels = map
            val adapter = fragment.snapshotAdapter
            val size = (adapter.items as ArrayList<*>).size
            adapter.notifyItemRangeChanged(0, size)
        }
    }

    /** Each save or removal in the snapshot store reloads the list (ObdSessionCollector kind 9). */
    suspend fun loadCache() {
        SnapshotRecordStore.saveCount.map { Unit }.collect(ObdSessionCollector(9, fragment))
    }

    suspend fun observeState() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { loadCache() }
    }
}
