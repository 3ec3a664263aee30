/*
 * Creates a PlaybackController for one camera graph and publishes the graph's state to the
 * session's listeners. The constructor decides whether a CountdownGate is needed and links it both
 * ways: the gate goes into the controller's two lists, and the controller becomes the gate's
 * callback. Methods a and b set the shared state flow to an error or to idle, then notify every
 * CameraGraphHolder in the listener list. Methods c and d pass a message or a parameter update to
 * the controller's command holder while holding the controller's lock.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class GraphProcessor {
    public final CameraGraph cameraGraph;
    public final PlaybackController controller;
    /**
     * Taken from the session request; each element is cast to CameraGraphHolder when listeners are
     * notified.
     */
    public final List listeners;
    /**
     * Starts at GraphIdleState. Method a changes it through a compare-and-set loop; method b
     * overwrites it directly.
     */
    public final MutableStateFlow state;

    public GraphProcessor(CameraDevice2 cameraDevice2, CameraGraph cameraGraph, SessionRequest sessionRequest, CaptureDispatcher captureDispatcher, List list, DeviceQuirks deviceQuirks) {
        this.cameraGraph = cameraGraph;
        this.listeners = sessionRequest.listeners;
        Map map = sessionRequest.parameters;
        Map map2 = sessionRequest.requiredParameters;
        Object key = SessionKeys.FLAG_KEY;
        if (Intrinsics.areEqual(map.get(key), Boolean.TRUE) || Intrinsics.areEqual(map2.get(key), Boolean.TRUE)) {
            Objects.toString(key);
        }
        OutputSettings outputSettings = sessionRequest.outputSettings;
        deviceQuirks.settings.getClass();
        Toggle toggle = outputSettings.gateSetting;
        Map map3 = DeviceQuirks.devicesByManufacturer;
        String str = Build.MANUFACTURER;
        // A manufacturer with no entry gives null, so quirkValue becomes 0.
        Set set = (Set) map3.get(str);
        // affected devices before API 34 need at least 10
        int quirkValue = set != null && set.contains(Build.DEVICE) && Build.VERSION.SDK_INT < 34 ? Math.max(0, 10) : 0;
        int configuredValue = toggle.value;
        // Example: a listed device below API 34 with toggle value 4 gives max(10, 4) = 10. An
        // unlisted device with toggle value 0 gives 0.
        int maxValue = Math.max(quirkValue, configuredValue);
        // A result of 0 means no gate. listOfNotNull then drops the null from both lists handed to
        // the controller.
        CountdownGate countdownGate = maxValue != 0 ? new CountdownGate(maxValue) : null;
        // The gate is appended to the caller's list and also paired with captureDispatcher in the
        // second list.
        this.controller = new PlaybackController(cameraGraph, map, map2, CollectionUtils2.plus(list, ListUtils.listOfNotNull(countdownGate)), ByteArrayUtils.listOfNotNull(new Object[]{captureDispatcher, countdownGate}), cameraDevice2.scope, cameraDevice2.dispatcher);
        if (countdownGate != null) {
            // A gate may receive its callback only once. If a callback is already present,
            // construction stops with the "GraphLoop has already been set!" message.
            if (countdownGate.callback != null) {
                CodeSwitcher.throwIllegalState("GraphLoop has already been set!");
                throw null;
            }
            countdownGate.callback = this.controller;
            // When a gate is present, the controller is put into the not-running state right after
            // the gate is linked.
            this.controller.setRunning(false);
            this.controller.toString();
        }
        this.state = AppUtils2.wrapNullable(GraphIdleState.INSTANCE);
    }

    public final void a(GraphCameraError graphCameraError) {
        toString();
        graphCameraError.toString();
        MutableStateFlow stateFlow = this.state;
        // Retries until compareAndSet succeeds, so a concurrent write between the read and the
        // swap is never lost.
        while (true) {
            Object value = stateFlow.getValue();
            GraphError graphError = (GraphError) value;
            Object newValue;
            // Stores the error only when the current state is neither running nor idle. From
            // running or idle, the state becomes idle instead.
            if (!(graphError instanceof GraphRunningState) && !(graphError instanceof GraphIdleState)) {
                newValue = graphCameraError;
            } else {
                newValue = GraphIdleState.INSTANCE;
            }
            Object protocolDescriptor = FlowUtils.NULL;
            // Nulls are replaced by the FlowUtils.NULL marker so that compareAndSet compares
            // against the form the flow stores.
            if (value == null) {
                value = protocolDescriptor;
            }
            if (newValue == null) {
                newValue = protocolDescriptor;
            }
            if (stateFlow.compareAndSet(value, newValue)) {
                break;
            }
        }
        // Listeners always receive the error itself, even when the stored state became idle.
        for (CameraGraphHolder cameraGraphHolder : (List<CameraGraphHolder>) this.listeners) {
            cameraGraphHolder.getClass();
            cameraGraphHolder.owner.onGraphStateChanged(cameraGraphHolder.getCameraGraph(), graphCameraError);
        }
    }

    public final void b() {
        toString();
        GraphIdleState graphIdleState = GraphIdleState.INSTANCE;
        this.state.setValue(graphIdleState);
        // Detaches the processor from the controller before listeners hear of the idle state.
        this.controller.setProcessor(null);
        for (CameraGraphHolder cameraGraphHolder : (List<CameraGraphHolder>) this.listeners) {
            cameraGraphHolder.owner.onGraphStateChanged(cameraGraphHolder.getCameraGraph(), graphIdleState);
        }
    }

    public final void c(Message3 message3) {
        PlaybackController playbackController = this.controller;
        // The old message is read and the new one stored under the same lock, so concurrent calls
        // cannot send out of order.
        synchronized (playbackController.lock) {
            Message3 message32 = playbackController.message;
            playbackController.message = message3;
            // Nothing is sent when both the old and the new message are null. Clearing a message
            // that is present sends ClearCommand.
            if (message32 != null || message3 != null) {
                HolderWithMap holderWithMap = playbackController.commands;
                if (message3 != null) {
                    holderWithMap.send(new MessageCommand(message3));
                } else {
                    holderWithMap.send(ClearCommand.INSTANCE);
                }
            }
        }
        // Observers run outside the lock, and they run on every null call, even when no command
        // was sent.
        if (message3 == null) {
            int size = playbackController.observers.size();
            for (int i = 0; i < size; i++) {
                ((Observer) playbackController.observers.get(i)).onCleared();
            }
        }
    }

    public final void d(LinkedHashMap linkedHashMap) {
        PlaybackController playbackController = this.controller;
        playbackController.getClass();
        synchronized (playbackController.lock) {
            // Each update pairs the controller's base parameters with the given map in one
            // ParametersCommand, sent under the lock.
            playbackController.commands.send(new ParametersCommand(playbackController.parameters, linkedHashMap));
        }
    }

    @Override
    public final String toString() {
        return "GraphProcessor(cameraGraph: " + this.cameraGraph + ")";
    }
}
