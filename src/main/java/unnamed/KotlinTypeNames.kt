package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

/*
 * The names under which the Kotlin files refer to kotlin and kotlinx types: each is the real type.
 */

/** A coroutine mutex (lock(owner) suspends, unlock(owner)). */
typealias AsyncLock = Mutex

typealias AsyncLockImpl = Mutex

/** The receiver scope of a coroutine block. */
typealias LaunchScope = CoroutineScope

/** A one-argument suspend block as kotlin compiles it: invoke(completion). */
typealias CoroutineFunction1 = Function1<Any?, Any?>

/** A two-argument suspend block as kotlin compiles it: invoke(receiver, completion). */
typealias CoroutineFunction2 = Function2<Any?, Any?, Any?>

typealias BinaryInvoker = Function2<Any?, Any?, Any?>

typealias TwoArgFunction = Function2<Any?, Any?, Any?>
