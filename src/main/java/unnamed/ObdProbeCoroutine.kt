/*
 * Sends one OBD command over an ObdConnection, chosen by kind: kind 0 sends "04" and reports
 * whether the reply is a run of "44" pairs, and kind 1 sends "0101" and hands back the raw reply
 * bytes. invoke passes the connection to create, which copies bridge and kind into a fresh
 * instance that holds the connection in session, and then runs invokeSuspend with a Unit result.
 * The single suspending query runs at state 0, and at state 1 its reply arrives as the result.
 * Both kinds append the reply to bridge.log before returning.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.Unit
import java.util.Locale
import java.util.regex.Pattern

/**
 * Корутина сразу двух проверок через [ObdBridge], выбор по [kind].
 *
 * kind=0 — отправляет "04" (очистка DTC) и возвращает true, если ответ
 *   без пробелов состоит только из повторов "44". Лог "[OBD-BRIDGE] 04 -> ...".
 * kind=1 — отправляет "0101" и возвращает сырые байты ответа (или null).
 *   Лог "[OBD-BRIDGE] 0101 -> ..." в шестнадцатеричном виде.
 */
class ObdProbeCoroutine(
    @JvmField val bridge: ObdBridge,
    completion: Continuation<*>?,
    @JvmField val kind: Int
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    @JvmField var state = 0
    @JvmField var session: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val connection = o as ObdConnection
        return (create(connection, o1 as Continuation<*>) as ObdProbeCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, s: Continuation<*>): Continuation<Unit> {
        return if (kind == 0) {
            val probe = ObdProbeCoroutine(bridge, s, 0)
            probe.session = value
            probe
        } else {
            val probe = ObdProbeCoroutine(bridge, s, 1)
            probe.session = value
            probe
        }
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        val bridge = this.bridge
        val suspended = COROUTINE_SUSPENDED
        // getOrThrow runs before any state check, so a failed query rethrows here on resume and no
        // log line is written.
        var result: Any? = o.getOrThrow()
        if (kind == 0) {
            val connection = session as ObdConnection?
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            } else {
                // The connection has already been read into a local, so session is cleared before
                // suspending and the instance does not keep it while waiting.
                session = null
                state = 1
                result = connection!!.query("04", 2300L, this)
                if (result === suspended) {
                    return suspended
                }
            }
            val response = result as String?
            (bridge.log as LogBuffer).append("[OBD-BRIDGE] 04 -> " + (response ?: "null"))
            var cleared = true
            if (response != null) {
                // Whitespace is removed and letters uppercased before a whole-string match. For
                // example, "44 44\r\n" becomes "4444" and passes, while "7F 04 22" becomes
                // "7F0422" and fails. "444" and an empty reply also fail, because the pattern
                // needs one or more complete "44" pairs.
                val pattern = Pattern.compile("(?:44)+")
                val builder = StringBuilder()
                for (ch in response) {
                    if (!ch.isWhitespace()) {
                        builder.append(ch)
                    }
                }
                val cleaned = builder.toString().uppercase(Locale.ROOT)
                if (!pattern.matcher(cleaned).matches()) {
                    cleared = false
                }
            } else {
                // A null reply counts as not cleared, the same as a mismatch.
                cleared = false
            }
            return cleared
        } else {
            val connection = session as ObdConnection?
            if (state != 0) {
                if (state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            } else {
                session = null
                state = 1
                result = connection!!.queryBytes("0101", 2300L, this)
                if (result === suspended) {
                    return suspended
                }
            }
            val bytes = result as ByteArray?
            (bridge.log as LogBuffer).append("[OBD-BRIDGE] 0101 -> " + (if (bytes != null) ObdBridge.toHex(bytes) else "null"))
            // The bytes are returned as received, null included; only the log line converts them
            // to hex.
            return bytes
        }
    }
}
