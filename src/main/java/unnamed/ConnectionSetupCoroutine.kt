package unnamed

import kotlin.Unit
import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionSetupCoroutine(private val viewModel: ParameterSearchDialog, private val caseIndex: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    /** The form the dialog launches it in, with an unused continuation. */
    constructor(viewModel: ParameterSearchDialog, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?, caseIndex: Int) : this(viewModel, caseIndex)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? = invokeSuspend()

    /**
     * Case 0 loads parameters on the caller's thread. Every other case runs case 0 on IO, then
     * builds and publishes the list.
     */
    suspend fun invokeSuspend(): Any? {
        when (caseIndex) {
            0 -> {
                val ctxArg = viewModel.requireContext()
                val x = (viewModel.requireActivity().application as EcuPulseApp).getConnectionManager()
                return ParamLoader.loadParameters(ctxArg, x)
            }
            else -> {
                // Load the parameters off the main thread
                val list = withContext(Dispatchers.IO) {
                    ConnectionSetupCoroutine(viewModel, 0).invokeSuspend()
                } as List<*>
                val x = ReaderSource(0, list)
                val i3 = SwitchedCallback(13, viewModel)
                val hv = FilteredIterable(x, i3, 0)
                val x1 = RecordComparator(19)
                val ht = IndexFunction(1, x1)
                val af = SortableIterable(hv, ht)
                val pj = ValueDecoder(25)
                // ValueDecoder(25) maps a channel to its picker row through apply (invoke is its PID byte decoder).
                viewModel.parameters = FilteredIterable(af, ItemSelectionListener { pj.apply(it) }, 2).toList()
                // Mark loaded and refresh UI
                viewModel.initialized = true
                // This runs after items and loaded are set, so the refresh reads the new list.
                ParameterSearchDialog.applyFilter(viewModel)
                return Unit
            }
        }
    }
}
