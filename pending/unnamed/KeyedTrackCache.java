/*
 * Hands out CacheEntry tracks keyed by a long id from a LongLruCache built with size 6, creating
 * an entry on first lookup and reusing it afterwards; the ScopedResource base gets an id from the
 * shared IdGenerator2 counter.
 */
package unnamed;

import java.util.Objects;

public class KeyedTrackCache extends ScopedResource {
    public final LongLruCache trackCache;
    public volatile CacheEntry previousSequence;
    public volatile CacheEntry latestSequence;

    public KeyedTrackCache(ThreadScope completer, int i, String debugName) {
        super(completer, IdGenerator2.nextId.incrementAndGet());
        int i2 = Constants.value;
        this.trackCache = new LongLruCache(6);
        new ReentrantGuard();
        Objects.requireNonNull(completer);
    }

    public CacheEntry getOrCreateTrack(long j, long j2, String debugName) {
        CacheEntry track;
        // Get and put run under the cache's lock, so concurrent callers for one id share an entry;
        // j2 and debugName count only at creation.
        synchronized (this.trackCache) {
            LongLruCache longLruCache = this.trackCache;
            CacheEntry cacheEntry = (CacheEntry) longLruCache.get(j);
            if (cacheEntry == null) {
                cacheEntry = new CacheEntry(j, j2, debugName, this);
                longLruCache.put(j, cacheEntry);
            }
            track = cacheEntry;
        }
        return track;
    }
}
