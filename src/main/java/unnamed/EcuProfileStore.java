package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small three-slot holder that several screens and loaders share; kind tells its use.
 * Kind 21 is the connect screen's sample history: primary maps each channel key to its
 * SampleSeries, secondary is the set of keys the latest snapshot reported, tertiary the time of
 * that snapshot (a Long). Kind 27 describes an object for toString: primary is its class name.
 * Other kinds hold the owner and the parts of a pending load in the three slots.
 */
public final class EcuProfileStore {

    /** Samples older than this, measured from the latest snapshot, leave the history. */
    public static final long SAMPLE_WINDOW_MS = 30000L;

    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object fileListParser;

    public EcuProfileStore(int kind) {
        this.kind = kind;
        if (kind == 21) {
            primary = new LinkedHashMap();
            secondary = Collections.emptySet();
        }
    }

    public EcuProfileStore(String name, int kind) {
        this.kind = kind;
        this.primary = name;
    }

    public EcuProfileStore(Object owner) {
        this.kind = 0;
        this.primary = owner;
    }

    public EcuProfileStore(Object owner, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = owner;
        this.secondary = second;
        this.tertiary = third;
    }

    /** Forgets every channel's samples and the last snapshot time; the reported keys stay. */
    public void clearSamples() {
        ((Map) primary).clear();
        tertiary = null;
    }

    /** Forgets everything: the histories, the reported keys and the last snapshot time. */
    public void clearState() {
        ((Map) primary).clear();
        secondary = Collections.emptySet();
        tertiary = null;
    }

    /**
     * Drops samples more than SAMPLE_WINDOW_MS before now; a channel left with no samples that the
     * latest snapshot no longer reports leaves the history.
     */
    public void pruneExpiredSamples(long now) {
        long oldest = now - SAMPLE_WINDOW_MS;
        Iterator<Map.Entry> it = ((Map) primary).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = it.next();
            SampleSeries series = (SampleSeries) entry.getValue();
            ArrayDeque timestamps = series.timestamps;
            while (!timestamps.isEmpty() && ((Long) timestamps.peekFirst()).longValue() < oldest) {
                timestamps.removeFirst();
            }
            if (timestamps.isEmpty() && !(secondary instanceof java.util.Set && ((java.util.Set) secondary).contains(entry.getKey()))) {
                it.remove();
            }
        }
    }

    /** A failed load: reported, and the placeholder it was to replace stays. */
    public void onError(Throwable error) {
        Log.w("EcuProfileStore", "load failed", error);
    }

    @Override
    public String toString() {
        if (kind == 27) {
            return primary + "{}";
        }
        return super.toString();
    }
}
