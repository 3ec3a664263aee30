/*
 * Tracks which connected wearable nodes advertise given capabilities and publishes the result as
 * state flows. updateNodes routes each capability answer by name. The shift capability replaces
 * the id set behind nodesFlow. Any other capability replaces the reachable node set, sets
 * reachable to whether that set is non-empty, and logs the new state. The read-only flows wrap the
 * mutable ones made in the constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import kotlin.collections.SetsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class NodeReachabilityTracker {
    public volatile boolean initialized;
    public volatile long lastUpdateMs;
    /** Set while the watch sync runs; startCount tells a capability answer of an earlier start from the current one. */
    public volatile boolean started;
    public volatile long startCount;

    public final Application application;

    public final MutableStateFlow reachable;
    public final StateFlow reachableFlow;

    /** Ids of the nodes that advertise the shift capability. */
    public final MutableStateFlow nodesState;
    public final StateFlow nodesFlow;

    public volatile Set nodes;

    public final NodeScanCallback scanCallback;

    public NodeReachabilityTracker(Application application) {
        this.application = application;
        this.reachable = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.reachableFlow = FlowKt.asStateFlow(reachable);
        // The shift node flow and the node set share one empty starting set, and reachable starts
        // false.
        Set emptySet = SetsKt.emptySet();
        this.nodesState = StateFlowKt.MutableStateFlow(emptySet);
        this.nodesFlow = FlowKt.asStateFlow(nodesState);
        this.nodes = emptySet;
        this.scanCallback = new NodeScanCallback(this);
    }

    public final void updateNodes(CapabilityInfo node) {
        boolean isShiftCapability = Intrinsics.areEqual(node.getName(), "ecupulse_shift_v2");
        if (isShiftCapability) {
            MutableStateFlow state = this.nodesState;
            Iterable entries = node.getNodes();
            // Sizes the list to the node count, or to 10 when the iterable is not a collection.
            ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
            for (Node entry : (Iterable<Node>) entries) {
                ids.add(entry.getId());
            }
            // Duplicate ids collapse into one set entry.
            Set idSet = ListUtils.toSet(ids);
            state.setValue(idSet);
            return;
        }
        Iterable entries = node.getNodes();
        ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
        for (Node entry : (Iterable<Node>) entries) {
            ids.add(entry.getId());
        }
        // The answer replaces the earlier set instead of merging with it, so nodes left out of the
        // answer drop out.
        this.nodes = ListUtils.toSet(ids);
        Boolean isReachable = !this.nodes.isEmpty();
        reachable.setValue(isReachable);
        ScheduledExecutorService executor = FileLogger.executor;
        LogCategory level = LogCategory.WEAR;
        Object value = reachable.getValue();
        int size = this.nodes.size();
        // Logs the value just set, for example watch reachable=true (2 node(s)).
        FileLogger.log(level, "watch reachable=" + value + " (" + size + " node(s))");
    }
}
