package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.Unit
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import java.io.IOException

/**
 * Корутина подключения [BluetoothTransport] по RFCOMM SPP.
 * До трёх попыток (третья — через незащищённый сокет) с паузой 1 с между ними;
 * после успеха создаёт каналы и запускает цикл ввода-вывода.
 * При ошибке пишет её в лог BT, закрывает связь и пробрасывает дальше.
 */
class RfcommConnectCoroutine(
    @JvmField val transport: BluetoothTransport,
    completion: Continuation<Any?>?
) : StateMachineLambda(2, completion) {
    @JvmField var ref: Ref.ObjectRef<Any?>? = null
    @JvmField var error: IOException? = null
    @JvmField var socket: BluetoothSocket? = null
    @JvmField var attempt = 0
    @JvmField var connected = 0
    @JvmField var state = 0

    override fun h(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (l(o1 as Continuation<Any?>, scope) as RfcommConnectCoroutine).n(Unit)
    }

    override fun l(s: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return RfcommConnectCoroutine(transport, s)
    }

    override fun n(o: Any?): Any? {
        val channel = LogCategory.BT
        val suspended = COROUTINE_SUSPENDED
        val current = state
        var ref: Ref.ObjectRef<Any?>? = null
        var lastError: IOException? = null
        var failure: IOException? = null
        var socket: BluetoothSocket? = null
        var attempt = 1
        var connected = 0
        // шаг: 0 — открыть сокет, 1 — соединение установлено, 2 — попытка не удалась, 3 — переход к следующей попытке
        var step = 0
        when (current) {
            0 -> {
                throwOnFailure(o)
                val existing = transport.socket
                // A socket that is already connected is kept, with no reconnect and no logging.
                if (existing != null && existing.isConnected) {
                    return Unit
                }
                transport.close()
                transport.closed = false
                val device = transport.device
                var name: String? = null
                // Reading the name can throw SecurityException. In that case, or when the name is
                // null, "unknown" is logged.
                try {
                    name = device.name
                } catch (_: SecurityException) {
                }
                if (name == null) {
                    name = "unknown"
                }
                var address: String? = device.address
                if (address == null) {
                    address = "null"
                } else {
                    // For example, "11:22:33:44:55:66" is logged as "…:55:66". An address with
                    // fewer than three parts is logged unchanged.
                    val parts = address.split(":")
                    if (parts.size >= 3) {
                        // в лог попадают только два последних байта адреса
                        address = "\u2026:" + parts.takeLast(2).joinToString(":")
                    }
                }
                FileLogger.log(channel, "connection opened: " + name + " (" + address + ")")
                FileLogger.log(channel, "Connecting via RFCOMM SPP...")
                try {
                    // A missing adapter or a SecurityException skips cancelDiscovery without
                    // failing the connect.
                    val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                    defaultAdapter?.cancelDiscovery()
                } catch (_: SecurityException) {
                }
            }

            // On a resume, the locals are restored from the fields saved before suspension. At
            // state 1 the saved error becomes lastError, and at state 2 it becomes failure.
            1 -> {
                connected = this.connected
                attempt = this.attempt
                socket = this.socket
                lastError = this.error
                ref = this.ref
            }

            2 -> {
                connected = this.connected
                attempt = this.attempt
                socket = this.socket
                failure = this.error
                ref = this.ref
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        try {
            if (current == 0) {
                ref = Ref.ObjectRef<Any?>()
            }
            try {
                if (current == 1) {
                    try {
                        throwOnFailure(o)
                        step = 1
                    } catch (e: IOException) {
                        failure = e
                        step = 2
                    }
                } else if (current == 2) {
                    throwOnFailure(o)
                    step = 3
                }

                loop@ while (true) {
                    when (step) {
                        0 -> {
                            // Attempts are numbered 1..3, and attempt 4 leaves the loop. Attempts
                            // 1 and 2 use the secure socket, and attempt 3 uses the insecure one.
                            if (attempt >= 4) break@loop
                            val device = transport.device
                            try {
                                socket = if (attempt < 3) {
                                    device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID)
                                } else {
                                    device.createInsecureRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID)
                                }
                            } catch (e: IOException) {
                                lastError = e
                                attempt++
                                continue@loop
                            }
                            // Everything needed after a resume is copied into fields first,
                            // because locals do not survive a suspension.
                            connected = 0
                            this.ref = ref
                            this.error = lastError
                            this.socket = socket
                            this.attempt = attempt
                            this.connected = 0
                            state = 1
                            try {
                                if ((suspend { transport.connectSocket(socket!!) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                                    return suspended
                                }
                                step = 1
                            } catch (e: IOException) {
                                failure = e
                                step = 2
                            }
                        }

                        1 -> {
                            connected = 1
                            ref!!.element = socket
                            break@loop
                        }

                        2 -> {
                            FileLogger.log(channel, "RFCOMM attempt " + attempt + " failed: " + failure!!.message)
                            // The pause happens only after attempts 1 and 2. After attempt 3,
                            // control goes straight to the exit check.
                            if (attempt < 3) {
                                this.ref = ref
                                this.error = failure
                                this.socket = socket
                                this.attempt = attempt
                                this.connected = connected
                                state = 2
                                if ((suspend { delay(1000L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                                    return suspended
                                }
                            }
                            step = 3
                        }

                        else -> {
                            // The failed socket is closed before the next attempt, and errors from
                            // close are ignored.
                            if (connected == 0) {
                                try {
                                    socket!!.close()
                                } catch (_: Exception) {
                                }
                            }
                            lastError = failure
                            attempt++
                            step = 0
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any throwable, including cancellation during connect, closes a socket that has
                // not connected before rethrowing. An exception from that close is ignored.
                if (connected == 0) {
                    try {
                        socket!!.close()
                    } catch (_: Exception) {
                    }
                }
                throw e
            }

            val opened = ref!!.element ?: throw (lastError ?: IOException("RFCOMM connect failed"))
            transport.socket = opened as BluetoothSocket
            FileLogger.log(channel, "RFCOMM connected")
            // The channels and ioJob are set only after transport.socket holds the connected
            // socket.
            val rxChan = Channel<ByteArray>(Channel.UNLIMITED)
            val txChan = Channel<ByteArray>(Channel.UNLIMITED)
            transport.inputJob = rxChan
            transport.outputJob = txChan
            transport.heartbeat = transport.scope.launch(
                EmptyCoroutineContext,
                CoroutineStart.DEFAULT,
                BluetoothReaderLoop(ref, transport, txChan, rxChan, null) as suspend CoroutineScope.() -> Unit
            )
            return Unit
        } catch (e: Exception) {
            FileLogger.log(channel, "Connect failed: " + e.message)
            transport.close()
            throw e
        }
    }
}
