/*
 * Runs one of four suspendable tasks. The constructor that built the object picks the task and
 * stores it in variant: collecting one flow of an array into a shared channel, connecting a
 * Bluetooth or USB adapter and turning failures into user hints, probing whether an adapter
 * answers on a given session, or exporting a recording for sharing. Each constructor fills the
 * shared slots first, second, third and number with that task's inputs. invoke builds a fresh copy
 * through l and starts it by calling n(Unit). n is also the resume entry: a suspension returns
 * COROUTINE_SUSPENDED, and the awaited result later re-enters n, where label (number in variant 2)
 * picks the step to continue from.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlin.Unit
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import androidx.fragment.app.Fragment
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Deferred
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class AdapterConnectTask : StateMachineLambda, Function2<Any?, Any?, Any?> {

    /**
     * Resume point stored before each suspension. 0 means not started, and any value n does not
     * expect ends in an illegal-state error. In variant 2 it holds the quick probe result instead.
     */
    var label = 0
    /**
     * Selects the task in invoke, l and n: 0 is flow collection, 1 adapter connect, 2 adapter
     * probe and 3 recording share.
     */
    val variant: Int
    /**
     * Holds the flow index in variant 0, the connect generation in variant 1 (used only in the
     * failure log line), the resume point in variant 2 and the export kind in variant 3.
     */
    var number = 0
    /**
     * Holds the flow array, connect target, probe receiver or export file, depending on variant.
     * Variant 2 clears it once the receiver has gone to the quick probe or a check is about to
     * run.
     */
    var first: Any? = null
    /**
     * Holds the shared counter, the orchestrator, the prober or the Context, depending on variant.
     */
    val second: Any?
    val third: Any?

    constructor(completion: Continuation<*>?, prober: AdapterProber, session: ConnectionSession) : super(2, completion) {
        // The receiver is not taken here. l stores it into first of the copy it builds.
        variant = 2
        second = prober
        third = session
    }

    constructor(
        target: ConnectTarget,
        orchestrator: ConnectionOrchestrator,
        events: ChannelSubscriber,
        generation: Int,
        completion: Continuation<*>?,
    ) : super(2, completion) {
        variant = 1
        first = target
        second = orchestrator
        third = events
        number = generation
    }

    constructor(
        flows: Array<Flow<Any?>>,
        index: Int,
        remaining: AtomicInteger,
        channel: SendChannel<Any?>,
        completion: Continuation<*>?,
    ) : super(2, completion) {
        variant = 0
        first = flows
        number = index
        second = remaining
        third = channel
    }

    constructor(kind: Int, file: File, context: Context, host: Fragment, completion: Continuation<*>?) : super(2, completion) {
        variant = 3
        number = kind
        first = file
        second = context
        third = host
    }

    /**
     * The arguments arrive untyped: p1 is the scope or receiver and p2 the caller's continuation.
     * Each branch builds a new instance through l, so a run works on its own copy of the slots,
     * and drives it until it finishes or first suspends.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (variant) {
            0 -> {
                val scope = p1 as CoroutineScope
                (l(p2 as Continuation<*>, scope) as AdapterConnectTask).n(Unit)
            }
            1 -> {
                val scope = p1 as CoroutineScope
                (l(p2 as Continuation<*>, scope) as AdapterConnectTask).n(Unit)
            }
            2 -> {
                val receiver = p1
                (l(p2 as Continuation<*>, receiver) as AdapterConnectTask).n(Unit)
            }
            else -> {
                val scope = p1 as CoroutineScope
                (l(p2 as Continuation<*>, scope) as AdapterConnectTask).n(Unit)
            }
        }
    }

    /**
     * Copies this object's inputs into a new instance bound to completion. Only variant 2 uses
     * value, storing it as the receiver that is later passed to the quick probe.
     */
    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (variant) {
            0 -> AdapterConnectTask(first as Array<Flow<Any?>>, number, second as AtomicInteger, third as SendChannel<Any?>, completion)
            1 -> AdapterConnectTask(first as ConnectTarget, second as BluetoothReconnector, third as ChannelSubscriber, number, completion)
            2 -> {
                val task = AdapterConnectTask(completion, second as AdapterProber, third as ConnectionSession)
                task.first = value
                task
            }
            else -> AdapterConnectTask(number, first as File, second as Context, third as Fragment, completion)
        }
    }

    override fun n(result: Any?): Any? {
        when (variant) {
            0 -> {
                val remaining = second as AtomicInteger
                val channel = third as SendChannel<Any?>
                // Label 0 starts collecting. Label 1 is the resume after collect has finished or
                // failed.
                when (label) {
                    0 -> {
                        throwOnFailure(result)
                        try {
                            val flows = first as Array<Flow<Any?>>
                            val index = number
                            val flow = flows[index]
                            // Each value is tagged with this flow's index, so the reader of the
                            // merged channel can tell which source it came from. send may suspend
                            // the collector.
                            val collector = FlowCollector<Any?> { channel.send(IndexedValue(index, it)) }
                            label = 1
                            // label is set before starting, so the resume lands in branch 1.
                            if ((suspend { flow.collect(collector) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (e: Throwable) {
                            // A failing collector still counts as finished, so the channel can
                            // still close when one flow fails. For example, with three flows
                            // sharing remaining = 3, two finishing and one failing bring it to 0
                            // and close the channel.
                            if (remaining.decrementAndGet() == 0) {
                                channel.close(null)
                            }
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            throwOnFailure(result)
                        } catch (e: Throwable) {
                            if (remaining.decrementAndGet() == 0) {
                                channel.close(null)
                            }
                            throw e
                        }
                    }
                    else -> {
                        Logger4.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The last collector to finish closes the channel.
                if (remaining.decrementAndGet() == 0) {
                    channel.close(null)
                }
                return Unit
            }

            1 -> {
                val target = first as ConnectTarget
                val events = third as ChannelSubscriber
                val orchestrator = second as BluetoothReconnector
                val failure: Exception
                // Label 0 starts the connect. Labels 1 and 2 resume after the Bluetooth or USB
                // connect, and label 4 resumes after the failure event has been sent.
                when (label) {
                    0 -> {
                        throwOnFailure(result)
                        try {
                            // Only BluetoothConnectRequest and UsbDeviceInfo are handled. Any other target
                            // throws NoWhenBranchMatchedException, which the Exception catch turns
                            // into a reported failure.
                            if (target is BluetoothConnectRequest) {
                                val connector = orchestrator.bluetoothConnector
                                val device: BluetoothDevice = target.device
                                label = 1
                                // Label 1 marks the Bluetooth connect. If connect returns
                                // normally, the task ends with no event.
                                if (connector.connect(device, events, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                return Unit
                            }
                            if (target !is UsbDeviceInfo) {
                                throw NoWhenBranchMatchedException()
                            }
                            val connector = orchestrator.usbConnector
                            label = 2
                            if (connector.connect(target, events, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    // A connect that resumes with an exception falls through to the same failure
                    // report as one that threw before suspending.
                    1, 2, 3 -> {
                        try {
                            throwOnFailure(result)
                            return Unit
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    4 -> {
                        throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger4.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Example log line: generation 3 failing with an IOException whose message is
                // "read failed" gives "[ORCH] connect gen=3 failed: IOException: read failed".
                val log = orchestrator.log
                val generation = number
                val simpleName = failure.javaClass.simpleName
                val message = failure.message
                log.add(
                    PaintFactory.startBuilder("[ORCH] connect gen=", generation, " failed: ", simpleName, ": ")
                        .append(message)
                        .toString()
                )
                val bluetooth = target is BluetoothConnectRequest
                // Turn the raw failure into a hint the user can act on.
                var text = failure.message ?: ""
                // Matching is case-insensitive on the raw message. The checks run in a fixed order
                // and the first hit wins, so a message naming both "Bluetooth adapter" and "usb"
                // gets the Bluetooth-off hint.
                val lower = text.lowercase(Locale.ROOT)
                // Only Bluetooth targets map a SecurityException to the permission hint. On a USB
                // target it goes through the message checks instead.
                if (bluetooth && failure is SecurityException) {
                    text = "Bluetooth access needed \u2014 grant Nearby devices in Connect and try again"
                } else if (!lower.contains("bluetooth is off") && !lower.contains("bluetooth adapter")) {
                    // A message mentioning usb gets the USB hint. One containing both ssm and
                    // fail, such as "SSM init failed", gets the hint that the ECU did not answer.
                    if (lower.contains("usb")) {
                        text = "USB adapter error \u2014 unplug the cable and try again"
                    } else if (lower.contains("ssm") && lower.contains("fail")) {
                        text = "Adapter linked, but the ECU did not answer SSM \u2014 ignition on?"
                    } else if (failure !is IOException && !lower.contains("socket") &&
                        !lower.contains("read failed") && !lower.contains("timeout") &&
                        !lower.contains("timed out")
                    ) {
                        // Other failures keep their own message, and a null or blank message
                        // becomes "Connection failed".
                        if (text.isBlank()) {
                            text = "Connection failed"
                        }
                    } else {
                        // Reached for any IOException, or for a message mentioning socket, read
                        // failed, timeout or timed out. For example, "Connection timed out" lands
                        // here.
                        text = "Adapter not reachable \u2014 is it plugged in with the ignition on?"
                    }
                } else {
                    text = "Bluetooth is off \u2014 turn it on and try again"
                }
                val event = ConnectFailed(text)
                // Label 4 makes the resume skip the error mapping and just finish.
                label = 4
                // The hint reaches the caller through the events subscriber as a ConnectFailed
                // value.
                if ((suspend { events.fetchFrom(event) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }

            2 -> {
                val session = third as ConnectionSession
                val prober = second as AdapterProber
                val receiver = first
                // In this variant [number] is the resume point and [label] keeps the quick probe's result.
                var succeeded = 1
                // succeeded and outcome carry values across the three nested runs. The labelled
                // returns let a resume at step 2 or 3 jump straight to the code that follows its
                // check.
                var outcome: Any? = result
                run fallback@{
                    run primary@{
                        run quick@{
                            // Step 0 starts the quick probe, 1 resumes after awaiting it, 2 after
                            // sessionCheck and 3 after fallbackCheck.
                            when (number) {
                                0 -> {
                                    throwOnFailure(result)
                                    val pending = AdapterProber.startQuickProbe(prober, receiver)
                                    // Only a probe that is still active is awaited. A null or
                                    // already finished probe counts as a failed quick probe, and
                                    // the session checks run instead.
                                    if (pending == null || !pending.isActive) {
                                        succeeded = 0
                                        return@quick
                                    }
                                    first = null
                                    number = 1
                                    outcome = (suspend { pending.await() } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                                    if (outcome === COROUTINE_SUSPENDED) {
                                        return outcome
                                    }
                                }
                                1 -> throwOnFailure(result)
                                2 -> {
                                    // Restores the quick probe result that was saved in label
                                    // before sessionCheck suspended.
                                    succeeded = label
                                    throwOnFailure(result)
                                    return@primary
                                }
                                3 -> {
                                    throwOnFailure(result)
                                    return@fallback
                                }
                                else -> {
                                    Logger4.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                            // outcome is the awaited Boolean. true keeps succeeded at 1, while
                            // false sends the task on to sessionCheck.
                            if (!(outcome as Boolean)) {
                                succeeded = 0
                            }
                        }
                        // If the link moved to another session while waiting, the result no longer
                        // applies and the probe reports false.
                        if (prober.link.state.session !== session) {
                            return false
                        }
                        if (succeeded != 0) {
                            return true
                        }
                        val check = prober.sessionCheck
                        first = null
                        // Saved so that a resume into step 2 can restore it, because locals are
                        // lost across the suspension.
                        label = succeeded
                        number = 2
                        outcome = check.run(session, this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return outcome
                        }
                    }
                    // sessionCheck answers true, false, or null for no verdict. A definite answer
                    // is returned as is, and only null moves on to fallbackCheck.
                    val found = outcome as Boolean?
                    if (prober.link.state.session !== session) {
                        return false
                    }
                    if (found != null) {
                        return found
                    }
                    val fallback = prober.fallbackCheck
                    first = null
                    label = succeeded
                    number = 3
                    outcome = fallback.run(session, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return outcome
                    }
                }
                // Trace: quick probe false, sessionCheck null and fallbackCheck null give false.
                // The same path with fallbackCheck true gives true.
                val found = outcome as Boolean?
                return found ?: false
            }

            else -> {
                var file = first as File?
                val kind = number
                val context = second as Context
                // Label 0 starts the task. Label 1 resumes with the file produced on
                // Dispatchers.IO.
                when (label) {
                    0 -> {
                        throwOnFailure(result)
                        // Kind 0 shares the given file as is. Other kinds produce the file in a
                        // block run on Dispatchers.IO, and the result may be null.
                        if (kind != 0) {
                            val block = FileTaskBlock(context, file, null, 12)
                            label = 1
                            val produced = (suspend { withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                            if (produced === COROUTINE_SUSPENDED) {
                                return produced
                            }
                            file = produced as File?
                        }
                    }
                    1 -> {
                        throwOnFailure(result)
                        file = result as File?
                    }
                    else -> {
                        Logger4.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null file from either path shows the storage toast, and no share sheet is
                // opened.
                if (file == null) {
                    Toast.makeText(context, "Export failed. Check available storage.", Toast.LENGTH_LONG).show()
                } else {
                    try {
                        // The authority is the app's package name plus ".fileProvider". The
                        // read-permission flag lets the receiving app open the resulting content
                        // URI.
                        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file)
                        val host = third as Fragment
                        val intent = Intent("android.intent.action.SEND")
                        // Kind 0 is sent as CSV, and any other kind as a zip archive.
                        intent.setType(if (kind == 0) "text/csv" else "application/zip")
                        intent.putExtra("android.intent.extra.STREAM", uri)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        host.startActivity(Intent.createChooser(intent, "Share recording"))
                    } catch (e: Exception) {
                        // Any exception while building the URI or starting the chooser ends in
                        // this toast rather than escaping the task.
                        Toast.makeText(context, "No app could open the share request.", Toast.LENGTH_LONG).show()
                    }
                }
                return Unit
            }
        }
    }
}
