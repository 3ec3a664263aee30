/*
 * Builds a numbered time window over a log session. For every stream key of the session that has a
 * ByteRangeList with the same value in the given set, it creates one CompletionObserver per entry
 * of that range, and all observers of one range share a counter sized to it. The observers are
 * frozen into an immutable list, and a second counter is sized by the number of distinct observer
 * start indexes. Frame ids come from a static generator that is incremented atomically.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Frame {
    public final StateObserver tracker;
    public final StateListener nodes;
    public final CopyOnWriteArrayList listeners;
    public final AtomicStateHolder state;
    public final long startTimeMs;
    public final long endTimeMs;
    public final RefCounter stats;
    public static final VolatileLong frameIdGenerator;
    public final long frameId;

    public Frame(LogSession logSession, long startTimeMs, long endTimeMs, Set set) {
        super();
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        // The generator starts at 0 and is pre-incremented, so the first frame gets id 1 and
        // concurrent constructors never share an id.
        this.frameId = VolatileLong.updater.incrementAndGet(Frame.frameIdGenerator);
        this.tracker = new StateObserver(this);
        StateListener dst = ListUtils.newBuilder();
        // For each stream key, a linear search of the set finds the first ByteRangeList whose
        // value equals the key's id; keys with no match add no observers.
        for(Object key: logSession.getStreamMap().keySet()) {
            int id = ((Resource)key).value;
            Iterator candidates = set.iterator();
            Object match = null;
            while(true) {
                if(!candidates.hasNext()) {
                    break;
                }

                Object candidate = candidates.next();
                if(((ByteRangeList)candidate).value == id) {
                    match = candidate;
                    break;
                }
            }

            ByteRangeList dataRange = (ByteRangeList)match;
            if(dataRange != null) {
                ArrayList range = dataRange.items;
                // One counter per matching range, sized to its item count and shared by every
                // observer created for that range.
                RefCounter stats = CollectionUtils.counter(range.size());
                int size = range.size();
                for(int index = 0; index < size; ++index) {
                    dst.add(new CompletionObserver(this, id, ((StreamEntry)range.get(index)).id, stats));
                }
            }
        }

        this.nodes = ListUtils.build(dst);
        this.state = CollectionUtils.state(ProgressStage.STARTED);
        // Collects each observer's startIndex as a Resource so the distinct values can be counted.
        ArrayList ids = new ArrayList(CollectionUtils.collectionSizeOrDefault(this.nodes, 10));
        ListIterator iterator = this.nodes.listIterator(0);
        while(true) {
            BuilderIterator nodeIterator = (BuilderIterator)iterator;
            if(!nodeIterator.hasNext()) {
                break;
            }

            Object node = nodeIterator.next();
            int version = ((CompletionObserver)node).startIndex;
            ids.add(new Resource(version));
        }

        // toSet drops duplicate ids, as Resource equality defines them, so the counter's size is
        // the number of distinct start indexes rather than the number of observers.
        this.stats = CollectionUtils.counter(CollectionUtils2.toList(CollectionUtils2.toSet(ids)).size());
        this.listeners = new CopyOnWriteArrayList();
    }

    @Override
    public final String toString() {
        // For frame id 7, start 100 and end 250 this gives "Frame-FrameId(value=7)(100@250)".
        return "Frame-" + "FrameId(value=" + this.frameId + ")" + '(' + this.startTimeMs + '@' + this.endTimeMs + ')';
    }

    static {
        // Seeds the shared id counter at 0 before any frame is constructed.
        VolatileLong generator = new VolatileLong();
        generator.value = 0L;
        frameIdGenerator = generator;
    }
}
