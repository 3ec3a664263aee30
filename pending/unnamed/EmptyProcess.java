/*
 * A KeyedTrackCache over a ThreadScope, with id -1 and the label "Empty Process". It hands back
 * the shared ThreadScope.EMPTY_ENTRY for every track request, whatever key, timestamp or name is
 * given.
 */
package unnamed;

public final class EmptyProcess extends KeyedTrackCache {
    public final ThreadScope process;

    public EmptyProcess(ThreadScope threadScope) {
        super(threadScope, -1, "Empty Process");
        this.process = threadScope;
    }

    @Override
    public CacheEntry getOrCreateTrack(long key, long timestamp, String name) {
        this.process.getClass();
        return ThreadScope.EMPTY_ENTRY;
    }
}
