/*
 * Opens a USB device through the system UsbManager and hands the connection to the host along one
 * of three setup paths, finishing when that setup completes. Before the setup suspends, the
 * connection and an ActionFlag are stored in fields, so a failure that arrives on resume can still
 * close the connection. On ConnectAbortedException the connection is closed and the task ends
 * quietly. On any other error, the connection is closed only while the flag's value is false, and
 * the error is rethrown.
 */
package unnamed

import kotlin.Unit
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class UsbDeviceOpener(
    val host: SuspendOwner,
    val device: UsbDevice,
    val state: ContinuationState,
    val preferLegacy: Boolean,
    val useAltInterface: Boolean,
    completion: Continuation<*>?,
) : StateMachineLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Kept across the suspension so the resume branch can close it on failure.
     */
    var connection: UsbDeviceConnection? = null
    /**
     * While its value is false, an error closes the connection. Once it is true, the connection is
     * left open on error.
     */
    var guard: ActionFlag? = null
    var label = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        @Suppress("UNCHECKED_CAST")
        return (l(p2 as Continuation<Any?>, scope) as UsbDeviceOpener).n(Unit)
    }

    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        UsbDeviceOpener(host, device, state, preferLegacy, useAltInterface, completion)

    override fun n(result: Any?): Any? {
        when (label) {
            0 -> {
                throwOnFailure(result)
                // openDevice returns null when the device cannot be opened, for example without
                // USB permission. The task then logs the problem and ends with null.
                val manager = host.context.getSystemService("usb") as UsbManager
                val conn = manager.openDevice(device)
                if (conn == null) {
                    Logger4.log("Could not open USB device")
                    return null
                }
                val flag = ActionFlag()
                // The callback wraps the caller's state target and owner around a
                // GuardedStateBlock that shares this flag.
                val callback = ContinuationState(
                    state.target as StateTarget,
                    GuardedStateBlock(state, flag, null),
                    state.owner as StateOwner,
                    9,
                )
                try {
                    // Supported devices open directly (label 1). Otherwise, preferLegacy runs
                    // prepareLegacy first (label 2), and every remaining case goes through openAlt
                    // with useAltInterface (label 3).
                    val supported = host.isSupported(device)
                    if (supported) {
                        connection = conn
                        guard = flag
                        label = 1
                        if (host.open(device, conn, callback, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else if (preferLegacy) {
                        SuspendOwner.prepareLegacy(host, device, conn)
                        connection = conn
                        guard = flag
                        label = 2
                        if (host.open(device, conn, callback, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        connection = conn
                        guard = flag
                        label = 3
                        if (SuspendOwner.openAlt(host, device, conn, manager, callback, useAltInterface, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: ConnectAbortedException) {
                    // An aborted setup releases the connection and ends quietly.
                    try {
                        conn.close()
                    } catch (ignored: Exception) {
                    }
                } catch (th: Throwable) {
                    if (!flag.value) {
                        try {
                            conn.close()
                        } catch (ignored: Exception) {
                        }
                    }
                    throw th
                }
            }

            // All three setup paths resume here and follow the same cleanup rules as the first
            // step.
            1, 2, 3 -> {
                val flag = guard
                val conn = connection
                try {
                    throwOnFailure(result)
                } catch (e: ConnectAbortedException) {
                    try {
                        conn?.close()
                    } catch (ignored: Exception) {
                    }
                } catch (th: Throwable) {
                    if (!flag!!.value) {
                        try {
                            conn?.close()
                        } catch (ignored: Exception) {
                        }
                    }
                    throw th
                }
            }

            else -> {
                Logger4.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }
}
