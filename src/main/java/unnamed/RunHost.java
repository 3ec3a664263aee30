package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import kotlin.jvm.functions.Function1;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Finds out which side buttons and crown the connected watches offer, for the WEAR OS screen.
 * Each watch running the companion app publishes a report of its controls as a data item; on
 * every change of the reachable watches or of the data items, the reports of the reachable
 * watches are read again and summed up (StateSnapshots.summarize) for the callback.
 */
public final class RunHost {
    public final Context context;
    public final Function1 callback;
    public final String capability = "ecupulse_companion";
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The last valid report of each watch, by node id. */
    public final LinkedHashMap reports = new LinkedHashMap();
    public final Runnable refreshTask = this::refresh;
    public final CapabilityClient.OnCapabilityChangedListener capabilityListener = info -> handler.post(refreshTask);
    public final DataClient.OnDataChangedListener dataListener = events -> handler.post(refreshTask);
    public boolean started;
    public boolean disposed;
    private boolean listening;

    public RunHost(Context context, Function1 callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /** Stops listening; a refresh already under way reports nothing. */
    public final void cancel() {
        started = false;
        listening = false;
        handler.removeCallbacks(refreshTask);
        try {
            Wearable.getCapabilityClient(context).removeListener(capabilityListener, capability);
            Wearable.getDataClient(context).removeListener(dataListener);
        } catch (Throwable th) {
            // Nothing was registered.
        }
    }

    /** Reads the reachable watches, then their reports, and hands the summary on. */
    public final void refresh() {
        if (!started) {
            return;
        }
        try {
            if (!listening) {
                listening = true;
                Wearable.getDataClient(context).addListener(dataListener);
            }
            Wearable.getCapabilityClient(context).getCapability(capability, CapabilityClient.FILTER_REACHABLE)
                    .addOnSuccessListener(this::readReports)
                    .addOnFailureListener(e -> report(new HashSet()));
        } catch (Throwable th) {
            report(new HashSet());
        }
    }

    private void readReports(CapabilityInfo info) {
        Set nodes = new HashSet();
        for (Node node : info.getNodes()) {
            nodes.add(node.getId());
        }
        Wearable.getDataClient(context).getDataItems().addOnSuccessListener(buffer -> {
            try {
                for (DataItem item : (DataItemBuffer) buffer) {
                    Uri uri = item.getUri();
                    SnapshotState state = StateSnapshots.parseSnapshot(toMap(DataMapItem.fromDataItem(item).getDataMap()));
                    if (state != null && uri.getHost() != null && nodes.contains(uri.getHost())) {
                        reports.put(uri.getHost(), state);
                    }
                }
            } finally {
                ((DataItemBuffer) buffer).release();
            }
            report(nodes);
        }).addOnFailureListener(e -> report(nodes));
    }

    private void report(Set nodes) {
        if (!started || disposed) {
            return;
        }
        callback.invoke(StateSnapshots.summarize(nodes, reports, System.currentTimeMillis()));
    }

    private static LinkedHashMap toMap(DataMap map) {
        LinkedHashMap out = new LinkedHashMap();
        for (String key : map.keySet()) {
            out.put(key, map.get(key));
        }
        return out;
    }
}
