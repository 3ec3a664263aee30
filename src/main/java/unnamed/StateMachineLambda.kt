@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation

/**
 * A two-argument suspend lambda (receiver and completion) whose body is a hand-written state
 * machine: [n] runs the body with the raw resumed value (the value, or the failure that
 * [throwOnFailure] rethrows), [l] makes a fresh copy for a completion (completion first) and [h]
 * starts it. They stand for kotlin's invokeSuspend, create and invoke.
 */
abstract class StateMachineLambda(arity: Int, completion: Continuation<*>?) :
    kotlin.coroutines.jvm.internal.SuspendLambda(arity, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    abstract fun n(resumed: Any?): Any?

    abstract fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?>

    /** [l] for a completion of any type. */
    @JvmName("copyFor")
    fun l(completion: Continuation<*>, value: Any?): Continuation<Any?> = l(completion as Continuation<Any?>, value)

    open fun h(value: Any?, completion: Any?): Any? =
        (l(completion as Continuation<Any?>, value) as StateMachineLambda).n(Unit)

    final override fun invokeSuspend(result: Result<Any?>): Any? = n(result.value)

    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        l(completion as Continuation<Any?>, value) as Continuation<Unit>

    override fun invoke(p1: Any?, p2: Any?): Any? = h(p1, p2)

    /** Rethrows the exception of a failed resume (kotlin's Result.throwOnFailure). */
    protected fun throwOnFailure(resumed: Any?) {
        if (resumed is Result.Failure) throw resumed.exception
    }
}
