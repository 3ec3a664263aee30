/*
 * Implements StateSink so that one clearAll call empties the result, session, track and profile
 * caches held by the CleanupTargets it was given, in that order, whatever scope is passed.
 */
package unnamed;

public final class CleanupTask implements StateSink {
    public final CleanupTargets holder;

    public CleanupTask(CleanupTargets holder) {
        this.holder = holder;
    }

    @Override
    public final void clearAll(ClearScope clearScope) {
        CleanupTargets cleanupTargets = this.holder;
        ((ResultCache) cleanupTargets.resultCache).clear();
        ((SessionCache) cleanupTargets.sessionCache).clear();
        ((TrackCache) cleanupTargets.trackCache).clear();
        ((ProfileCache) cleanupTargets.profileCache).clear();
    }
}
