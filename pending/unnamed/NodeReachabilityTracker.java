package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class NodeReachabilityTracker {
    public volatile boolean initialized;
    public volatile long lastUpdateMs;

    public final Application application;

    public final MutableStateHolder reachable;
    public final StateFlowWrapper reachableFlow;

    /** Ids of the nodes that advertise the shift capability. */
    public final MutableStateHolder nodesState;
    public final StateFlowWrapper nodesFlow;

    public volatile Set nodes;

    public final NodeScanCallback scanCallback;

    public NodeReachabilityTracker(Application application) {
        this.application = application;
        this.reachable = AppUtils2.createState(Boolean.FALSE);
        this.reachableFlow = new StateFlowWrapper(reachable);
        EmptySetImpl emptySet = EmptySetImpl.INSTANCE;
        this.nodesState = AppUtils2.createState(emptySet);
        this.nodesFlow = new StateFlowWrapper(nodesState);
        this.nodes = emptySet;
        this.scanCallback = new NodeScanCallback(this);
    }

    /**
     * The "ecupulse_shift_v2" capability replaces only nodesState. Any other name replaces nodes
     * and the reachable flag.
     */
    public final void updateNodes(WatchNode node) {
        boolean isShiftCapability = Intrinsics.areEqual(node.getName(), "ecupulse_shift_v2");
        if (isShiftCapability) {
            MutableStateHolder state = this.nodesState;
            Iterable entries = node.getNodes();
            // The size only sets the initial capacity.
            ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
            for (NodeEntry entry : (Iterable<NodeEntry>) entries) {
                ids.add(entry.id);
            }
            // Duplicate ids collapse into one.
            Set idSet = ListUtils.toSet(ids);
            state.setValue(idSet);
            return;
        }
        Iterable entries = node.getNodes();
        ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries, 10));
        for (NodeEntry entry : (Iterable<NodeEntry>) entries) {
            ids.add(entry.id);
        }
        // nodes is assigned before reachable is updated and logged, so the log reports the new
        // count.
        this.nodes = ListUtils.toSet(ids);
        // An empty node list marks the watch unreachable; one or more nodes mark it reachable.
        Boolean isReachable = !this.nodes.isEmpty();
        reachable.setValue(isReachable);
        ScheduledExecutorService executor = FileLogger.executor;
        LogCategory level = LogCategory.WEAR;
        Object value = reachable.getValue();
        int size = this.nodes.size();
        FileLogger.log(level, "watch reachable=" + value + " (" + size + " node(s))");
    }
}
