/*
 * Combines several sequenceable loaders into one, pairing loader i with track-type list i, and
 * reports their joint state. A pending load in any child makes the whole pending. The next load
 * position is the lowest among children that have not returned Long.MIN_VALUE. continueLoad keeps
 * advancing the children at that lowest position, and any at or behind playback, until a pass
 * makes no progress. getBufferedPosition prefers children with track type 1, 2 or 4 and stores
 * that value in pendingPositionUs for later calls.
 */
package unnamed;

import java.util.List;

public final class CompositeSequenceableLoader implements SequenceableLoader {
    public final ArrayImmutableList loaders;
    public long pendingPositionUs;

    public CompositeSequenceableLoader(final List loaderList, final List trackTypeLists) {
        final ImmutableListBuilder builder = ImmutableList.builder();
        // Both lists must have the same length, because entries are built by index; a mismatch
        // fails checkState before any entry is added.
        AppUtils.checkState(loaderList.size() == trackTypeLists.size());
        int i = 0;
        while (i < loaderList.size()) {
            builder.add(new LoaderEntry((SequenceableLoader)loaderList.get(i), (List)trackTypeLists.get(i)));
            ++i;
        }
        this.loaders = builder.build();
        // Long.MIN_VALUE + 1 serves as the "nothing remembered yet" marker that
        // getBufferedPosition tests. It differs from Long.MIN_VALUE, which children use to report
        // that they are finished.
        this.pendingPositionUs = -9223372036854775807L;
    }

    @Override
    public final boolean hasPendingLoad() {
        int i = 0;
        while (true) {
            final ArrayImmutableList loaders = this.loaders;
            if (i >= loaders.size) {
                break;
            }
            if (((LoaderEntry)loaders.get(i)).loader.hasPendingLoad()) {
                return true;
            }
            ++i;
        }
        return false;
    }

    @Override
    public final long getNextLoadPosition() {
        long minPosition = Long.MAX_VALUE;
        int i = 0;
        while (true) {
            final ArrayImmutableList loaders = this.loaders;
            if (i >= loaders.size) {
                break;
            }
            final long nextLoadPosition = ((LoaderEntry)loaders.get(i)).loader.getNextLoadPosition();
            // Children reporting Long.MIN_VALUE are left out of the minimum. If every child is
            // left out, minPosition stays Long.MAX_VALUE and Long.MIN_VALUE is returned.
            if (nextLoadPosition != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, nextLoadPosition);
            }
            ++i;
        }
        if (minPosition == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPosition;
    }

    @Override
    public final boolean continueLoad(final ActionHandler actionHandler) {
        boolean loaded = false;
        boolean madeProgress;
        do {
            // The minimum is recomputed on each pass, so a child that has advanced can stop being
            // the leader.
            final long nextLoadPosition = this.getNextLoadPosition();
            if (nextLoadPosition == Long.MIN_VALUE) {
                return loaded;
            }
            madeProgress = false;
            int i = 0;
            while (true) {
                final ArrayImmutableList loaders = this.loaders;
                if (i >= loaders.size) {
                    break;
                }
                final long loaderPosition = ((LoaderEntry)loaders.get(i)).loader.getNextLoadPosition();
                // Example: children at 100 and 300 with playback at 250. The first child loads
                // because it holds the minimum, and the second is skipped because 300 > 250. A
                // child at 200 would load too, because it is behind playback.
                final boolean isBehind = loaderPosition != Long.MIN_VALUE && loaderPosition <= actionHandler.playbackPositionUs;
                if (loaderPosition == nextLoadPosition || isBehind) {
                    madeProgress |= ((LoaderEntry)loaders.get(i)).loader.continueLoad(actionHandler);
                }
                ++i;
            }
            // The loop ends after the first pass in which no child made progress. The result is
            // true if any earlier pass made progress.
            loaded |= madeProgress;
        } while (madeProgress);
        return loaded;
    }

    @Override
    public final long getBufferedPosition() {
        long allMin = Long.MAX_VALUE;
        long avMin = Long.MAX_VALUE;
        for (int i = 0; i < this.loaders.size; ++i) {
            final LoaderEntry loaderEntry = (LoaderEntry)this.loaders.get(i);
            final long bufferedPosition = loaderEntry.loader.getBufferedPosition();
            final ImmutableList trackTypes = loaderEntry.trackTypes;
            // Example: a loader with types [1] buffered to 500 and one with [3] buffered to 200
            // give avMin 500 and allMin 200, so 500 is returned.
            final boolean hasAudioVideoOrText = trackTypes.contains(1) || trackTypes.contains(2) || trackTypes.contains(4);
            if (hasAudioVideoOrText && bufferedPosition != Long.MIN_VALUE) {
                avMin = Math.min(avMin, bufferedPosition);
            }
            if (bufferedPosition != Long.MIN_VALUE) {
                allMin = Math.min(allMin, bufferedPosition);
            }
        }
        if (avMin != Long.MAX_VALUE) {
            this.pendingPositionUs = avMin;
            return avMin;
        }
        if (allMin != Long.MAX_VALUE) {
            // If only loaders without type 1, 2 or 4 report, the last value stored from avMin wins
            // over their minimum. allMin is used only when nothing has been stored yet.
            if (this.pendingPositionUs != -9223372036854775807L) {
                return this.pendingPositionUs;
            }
            return allMin;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public final void reevaluateBufferAt(final long positionUs) {
        for (int i = 0; i < this.loaders.size; ++i) {
            final LoaderEntry loaderEntry = (LoaderEntry)this.loaders.get(i);
            loaderEntry.reevaluateBufferAt(positionUs);
        }
    }
}
