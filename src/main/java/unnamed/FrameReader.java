/*
 * Coroutine body that reads a USB serial port in a loop, decodes wideband sensor frames and
 * publishes them through the ConnectionManager's state flows. Each pass reads with a 200 ms
 * timeout, fills in whichever of AFR and lambda is missing, updates counters and timestamps, logs
 * throughput once a second, and marks the stream stale after 3 s without frames. The counters,
 * clocks, flag and value holders come from the caller, and create passes the same objects to each
 * copy, so the caller sees every update. A read IOException or any other exception publishes a
 * fault state and ends the loop.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class FrameReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectionManager $session;
    public final Ref.ObjectRef $afrValue;
    public final ReconnectClock $byteCounter;
    public final ReconnectClock $lastFrameTime;
    public final ReconnectClock $lastLogTime;
    public final ReconnectClock $lastRateTime;
    public final Ref.ObjectRef $lambdaValue;
    public final String $lastStatus;
    public final WidebandConfig $frameSource;
    public final AttemptCounter $frameCount;
    public final StreamDecoder $frameParser;
    public final ActionFlag $reconnecting;
    public final byte[] $readBuffer;
    public final WidebandProtocol $protocol;
    public final UsbSerialPort $port;
    public Object L$0;

    public FrameReader(UsbSerialPort port, byte[] readBuffer, ReconnectClock byteCounter, StreamDecoder frameParser, ConnectionManager session, Ref.ObjectRef afrValue, Ref.ObjectRef lambdaValue, ReconnectClock lastFrameTime, AttemptCounter frameCount, ActionFlag reconnecting, ReconnectClock lastLogTime, WidebandProtocol protocol, String lastStatus, ReconnectClock lastRateTime, WidebandConfig frameSource, Continuation continuation) {
        super(2, continuation);
        this.$port = port;
        this.$readBuffer = readBuffer;
        this.$byteCounter = byteCounter;
        this.$frameParser = frameParser;
        this.$session = session;
        this.$afrValue = afrValue;
        this.$lambdaValue = lambdaValue;
        this.$lastFrameTime = lastFrameTime;
        this.$frameCount = frameCount;
        this.$reconnecting = reconnecting;
        this.$lastLogTime = lastLogTime;
        this.$protocol = protocol;
        this.$lastStatus = lastStatus;
        this.$lastRateTime = lastRateTime;
        this.$frameSource = frameSource;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance is built through create, and its invokeSuspend runs directly with Unit
        // as the resume value; invoke returns Unit whatever invokeSuspend returns.
        FrameReader frameReader = (FrameReader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        frameReader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        FrameReader frameReader = new FrameReader(this.$port, this.$readBuffer, this.$byteCounter, this.$frameParser, this.$session, this.$afrValue, this.$lambdaValue, this.$lastFrameTime, this.$frameCount, this.$reconnecting, this.$lastLogTime, this.$protocol, this.$lastStatus, this.$lastRateTime, this.$frameSource, continuation);
        // The scope is kept in L$0 and read back as the CoroutineScope whose isActive ends the loop.
        frameReader.L$0 = scope;
        return frameReader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ReconnectClock lastLogTime = this.$lastLogTime;
        ReconnectClock lastRateTime = this.$lastRateTime;
        byte[] readBuffer = this.$readBuffer;
        ConnectionManager session = this.$session;
        CoroutineScope provider = (CoroutineScope) this.L$0;
        AppUtils.throwIfFailed(result);
        while (MathUtil.isActive(provider)) {
            try {
                // The 200 ms timeout keeps the loop turning when no data arrives, so the rate log
                // and the stale check below still run.
                int read = this.$port.read(readBuffer, 200);
                // Cancellation during the blocking read ends the loop before any state is
                // published.
                if (!MathUtil.isActive(provider)) {
                    break;
                }
                // One timestamp serves the frame, log, rate and stale checks of this pass.
                long now = System.currentTimeMillis();
                String lastStatus = this.$lastStatus;
                if (read > 0) {
                    // Bytes are counted before decoding, so the per-second figure includes bytes
                    // that yield no frame.
                    this.$byteCounter.value += read;
                    List frames = this.$frameParser.decode(readBuffer, read);
                    Iterator iterator = frames.iterator();
                    while (iterator.hasNext()) {
                        WidebandFrame frame = (WidebandFrame) iterator.next();
                        Double afr = frame.afr;
                        Double lambda = frame.lambda;
                        // Fill in whichever of AFR and lambda is missing via the stoichiometric ratio 14.7
                        if (afr == null && lambda != null) {
                            // Example: a lambda of 0.9 becomes an AFR of 13.23.
                            double afrFromLambda = lambda.doubleValue() * 14.7d;
                            afr = new Double(afrFromLambda);
                        }
                        // The lambda fallback reads frame.afr rather than the AFR just computed,
                        // so a frame with neither value keeps both null.
                        if (lambda == null) {
                            Double frameAfr = frame.afr;
                            if (frameAfr != null) {
                                double lambdaFromAfr = frameAfr.doubleValue() / 14.7d;
                                lambda = new Double(lambdaFromAfr);
                            }
                        }
                        // The filled-in pair goes to copy, and the copy, not the raw frame, is
                        // what gets published.
                        WidebandFrame converted = WidebandFrame.copy(frame, afr, lambda, null, 124);
                        Double convertedAfr = converted.afr;
                        MutableStateFlow portStateFlow = session.portStateFlow;
                        portStateFlow.getClass();
                        // The port flow carries the whole converted frame; the serial flow carries
                        // only its AFR, which may still be null.
                        portStateFlow.setValue(converted);
                        session.serialStateFlow.setValue(convertedAfr);
                        this.$afrValue.element = convertedAfr;
                        this.$lambdaValue.element = converted.lambda;
                        Double convertedLambda = converted.lambda;
                        // Any frame resets the stale timer and clears the reconnecting flag, so a
                        // later 3 s gap can start a new reconnect.
                        this.$lastFrameTime.value = now;
                        this.$frameCount.value++;
                        this.$reconnecting.value = false;
                        // Frame logging is throttled to one line per gap of more than 1000 ms,
                        // however many frames arrive.
                        if (now - lastLogTime.value > 1000) {
                            int channel = frame.channel;
                            ConnectionManager.logConnection("[WB] frame proto=" + this.$protocol + " status=" + frame.status + " afr=" + convertedAfr + " lambda=" + convertedLambda + " ch=" + channel);
                            lastLogTime.value = now;
                        }
                    }
                    // After the batch, one ReceivingEvent reports the last frame's status together
                    // with the latest stored AFR and lambda; a read that decodes no frame
                    // publishes nothing here.
                    if (!frames.isEmpty()) {
                        WidebandFrame lastFrame = (WidebandFrame) CollectionUtils2.last(frames);
                        MutableStateFlow errorStateFlow = session.errorStateFlow;
                        ReceivingEvent receivingEvent = new ReceivingEvent(lastStatus, this.$protocol, (Double) this.$afrValue.element, (Double) this.$lambdaValue.element, lastFrame.status);
                        errorStateFlow.getClass();
                        errorStateFlow.setValue(receivingEvent);
                    }
                }
                // Both counts reset after each log line, so the logged figures cover about the
                // last second; 45 frames and 900 bytes since the previous reset print as 45fps
                // 900B/s.
                if (now - lastRateTime.value >= 1000) {
                    int frameCount = this.$frameCount.value;
                    long byteCount = this.$byteCounter.value;
                    Object afrValue = this.$afrValue.element;
                    Object lambdaValue = this.$lambdaValue.element;
                    ConnectionManager.logConnection("[WB] tp " + frameCount + "fps " + byteCount + "B/s afr=" + afrValue + " lambda=" + lambdaValue);
                    this.$frameCount.value = 0;
                    this.$byteCounter.value = 0L;
                    lastRateTime.value = now;
                }
                long sinceLastFrame = now - this.$lastFrameTime.value;
                // This fires once per outage. For example, a last frame at 10,000 ms and now at
                // 13,500 ms gives 3,500 ms, so the frame is marked STALE, the AFR is cleared and
                // reconnect starts; reconnecting then stays true until a new frame arrives.
                if (sinceLastFrame > 3000 && !this.$reconnecting.value) {
                    MutableStateFlow portStateFlow = session.portStateFlow;
                    WidebandFrame current = (WidebandFrame) portStateFlow.getValue();
                    // With no previous frame the port flow stays null rather than holding a STALE
                    // placeholder.
                    portStateFlow.setValue(current != null ? WidebandFrame.copy(current, null, null, ParseStatus.STALE, 119) : null);
                    session.serialStateFlow.setValue(null);
                    MutableStateFlow errorStateFlow = session.errorStateFlow;
                    StaleSensorState staleSensorState = new StaleSensorState(lastStatus, sinceLastFrame, (Double) this.$afrValue.element, (Double) this.$lambdaValue.element);
                    errorStateFlow.getClass();
                    errorStateFlow.setValue(staleSensorState);
                    ConnectionManager.logConnection("[WB] stale (" + sinceLastFrame + "ms since last frame) — starting auto-reconnect loop");
                    this.$reconnecting.value = true;
                    ConnectionManager.resumePendingConnect(session);
                }
            } catch (IOException e) {
                // Once the scope is no longer active nothing is published, and the loop ends
                // either way.
                if (MathUtil.isActive(provider)) {
                    MutableStateFlow portStateFlow = session.portStateFlow;
                    WidebandFrame current = (WidebandFrame) portStateFlow.getValue();
                    portStateFlow.setValue(current != null ? WidebandFrame.copy(current, null, null, ParseStatus.FAULT, 119) : null);
                    session.serialStateFlow.setValue(null);
                    ConnectionManager.logConnection("[WB] read loop IOException — likely unplug: " + e.getMessage());
                    MutableStateFlow errorStateFlow = session.errorStateFlow;
                    LinkFault error = new LinkFault(PaintFactory.concat("Disconnected: ", e.getMessage()));
                    errorStateFlow.getClass();
                    errorStateFlow.setValue(error);
                    // Only this I/O path asks the session to reconnect; the general handler below
                    // publishes the fault without that call.
                    ConnectionManager.resumePendingConnect(session);
                }
                break;
            } catch (Exception e) {
                if (MathUtil.isActive(provider)) {
                    MutableStateFlow portStateFlow = session.portStateFlow;
                    WidebandFrame current = (WidebandFrame) portStateFlow.getValue();
                    portStateFlow.setValue(current != null ? WidebandFrame.copy(current, null, null, ParseStatus.FAULT, 119) : null);
                    session.serialStateFlow.setValue(null);
                    ConnectionManager.logConnection("[WB] read loop unexpected exception: " + e.getMessage());
                    MutableStateFlow errorStateFlow = session.errorStateFlow;
                    LinkFault error = new LinkFault(PaintFactory.concat("Error: ", e.getMessage()));
                    errorStateFlow.getClass();
                    errorStateFlow.setValue(error);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
