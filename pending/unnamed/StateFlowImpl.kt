/*
 * Holds one conflated value that collectors observe. Writes go through compareAndSet, which swaps
 * the state under the object's lock and then wakes each collector's slot outside the lock. collect
 * loops: it reads the state, emits only changed values and suspends on its own slot until a writer
 * wakes it. The state field is touched only through the static stateUpdater, and null is kept
 * there as FlowUtils.NULL. pendingUpdates is guarded by the same lock and lets concurrent writers
 * hand their wake-up work to the caller already walking the slots.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlin.Unit
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Mutable state holder; each collector waits on its own slot and is woken when the state changes.
 */
internal class StateFlowImpl(
    value: Any?,
) : AbstractSharedFlow<StateFlowSlot>(), Flow<Any?>, FusibleFlow<Any?>, MutableStateFlow<Any?>, StateFlow<Any?>, FlowCollector<Any?> {
    // Accessed only through stateUpdater, which finds the field by this name
    @Volatile
    private var `_state$volatile`: Any? = value

    override var value: Any?
        get() {
            val acquired = stateUpdater.get(this@StateFlowImpl)
            // The updater's value type is non-null, so null is stored as the FlowUtils.NULL
            // sentinel and mapped back to null here.
            return if (acquired === FlowUtils.NULL) null else acquired
        }
        set(value) {
            val acquired: Any = value ?: FlowUtils.NULL
            // Passing null as the expected value makes the update unconditional; a value equal to
            // the current one is dropped without waking any collector.
            this@StateFlowImpl.compareAndSet(null, acquired)
        }

    fun compareAndSet(expectCurrent: Any?, newValue: Any): Boolean {
        var curPending: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val curState = stateUpdater.get(this@StateFlowImpl)
            // The check uses equals rather than identity, so an equal but distinct expected object
            // still matches.
            if (expectCurrent != null && curState != expectCurrent) return false
            if (curState == newValue) return true
            stateUpdater.set(this@StateFlowImpl, newValue)
            val pending = pendingUpdates
            // An odd counter means another caller is already waking the slots
            if ((pending and 1) != 0) {
                // Adding 2 keeps the counter odd and tells the caller already waking slots to make
                // another pass over them.
                pendingUpdates = pending + 2
                return true
            }
            // Going from even to odd makes this caller the one that wakes slots; for example, 0
            // becomes 1, and an update arriving during the pass moves it to 3.
            curPending = pending + 1
            pendingUpdates = curPending
            curSlots = slots
        }
        while (true) {
            // Slots are woken outside the lock
            curSlots?.forEach { slot ->
                if (slot != null) {
                    val slotState = slot.state
                    while (true) {
                        val acquired = slotState.get()
                        // A null slot state is skipped, and PENDING_MARKER already records an
                        // update the collector has not yet seen.
                        if (acquired == null || acquired === AppUtils2.PENDING_MARKER) break
                        if (acquired === AppUtils2.NONE_MARKER) {
                            // A collector that is not suspended is marked PENDING, so its next
                            // check sees the change instead of suspending.
                            if (slotState.compareAndSet(acquired, AppUtils2.PENDING_MARKER)) break
                        } else if (slotState.compareAndSet(acquired, AppUtils2.NONE_MARKER)) {
                            // A suspended collector was stored here; resume it
                            @Suppress("UNCHECKED_CAST")
                            (acquired as CancellableContinuationImpl<Unit>).resumeWith(Result.success(Unit))
                            break
                        }
                    }
                }
            }
            synchronized(this) {
                // An unchanged counter means no update came during the pass, and the +1 makes it
                // even again. Otherwise, with 1 against 3 for example, the slots are reread and
                // walked again with curPending 3, ending at 4.
                if (pendingUpdates == curPending) {
                    pendingUpdates = curPending + 1
                    return true
                }
                curSlots = slots
                curPending = pendingUpdates
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        val slot: StateFlowSlot = allocateSlot()
        try {
            val collectorJob = currentCoroutineContext()[Job]
            // Conflate value emissions using equality
            var oldState: Any? = null
            while (true) {
                val newState: Any? = stateUpdater.get(this@StateFlowImpl)
                // Checked on every loop, so a cancelled collector stops even when nothing in the
                // loop suspends.
                if (collectorJob != null && !collectorJob.isActive) throw collectorJob.getCancellationException()
                // oldState starts as null, so the first pass always emits; after that, states
                // equal to the last emitted one are skipped.
                if (oldState == null || oldState != newState) {
                    collector.emit(if (newState === FlowUtils.NULL) null else newState)
                    oldState = newState
                }
                // Suspend unless an update arrived while emitting
                if (slot.state.getAndSet(AppUtils2.NONE_MARKER)!! !== AppUtils2.PENDING_MARKER) {
                    // The continuation is stored only if the slot is still NONE; if a writer
                    // switched it to PENDING in between, the coroutine resumes at once.
                    suspendCancellableCoroutine<Unit> { cont ->
                        if (!slot.state.compareAndSet(AppUtils2.NONE_MARKER, cont)) {
                            cont.resumeWith(Result.success(Unit))
                        }
                    }
                }
            }
        } finally {
            // Runs on cancellation and on exceptions too, so the slot is always released through
            // freeSlot.
            freeSlot(slot)
        }
    }

    override suspend fun emit(value: Any?) {
        this@StateFlowImpl.value = value
    }

    override fun createSlot(): StateFlowSlot = StateFlowSlot()

    override fun createSlotArray(): Array<StateFlowSlot?> = arrayOfNulls<StateFlowSlot>(2)

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): Flow<Any?> {
        // Capacities 0, 1 and -2 with DROP_OLDEST add nothing to an already conflated state
        return if ((capacity in 0..1 || capacity == -2) &&
            onBufferOverflow == BufferOverflow.DROP_OLDEST
        ) {
            this
        } else {
            ParcelWriter.fuse(this, context, capacity, onBufferOverflow)
        }
    }

    companion object {
        /**
         * The field is named as a string, so renaming the backing field makes newUpdater throw
         * when the companion is initialised.
         */
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl, Any> = AtomicReferenceFieldUpdater.newUpdater(
            StateFlowImpl::class.java,
            Any::class.java,
            "_state\$volatile"
        )
    }

    /**
     * Even while no caller is waking slots and odd while one is; it is read and written only
     * inside synchronized(this).
     */
    private var pendingUpdates = 0
}
