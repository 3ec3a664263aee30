/*
 * Stands in for a media period whose real implementation is built later: createPeriod asks
 * periodFactory for the delegate, and most calls are then forwarded to it. Requests that arrive
 * before the delegate exists are recorded instead, prepare as the stored callback and f as
 * pendingPrepare, and createPeriod replays both once the delegate is created. Events from the
 * delegate return through this object's callback methods, which pass them on with this wrapper as
 * the source. Forwarding methods without a null check, such as getNextLoadPosition and seekToUs,
 * expect createPeriod to have run.
 */
package unnamed;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

public final class DelegatingMediaPeriod implements SourcePeriod, MediaPeriod.Callback {
    public DelegatingMediaPeriod(MediaPeriodId mediaPeriodId, EcuProfileStore allocator, long j) {
        this.periodId = mediaPeriodId;
        this.allocator = allocator;
        this.defaultStartPositionUs = j;
        // -9223372036854775807L is Long.MIN_VALUE + 1, the value used throughout this class to
        // mean no pending seek position.
        this.pendingSeekPositionUs = -9223372036854775807L;
    }

    @Override
    public final boolean hasPendingLoad() {
        SequenceableLoader th2Var = this.delegate;
        // Reports no pending load while the delegate has not been created.
        return th2Var != null && th2Var.hasPendingLoad();
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader th2Var) {
        SourcePeriod ll1Var = (SourcePeriod) th2Var;
        MediaPeriod.Callback callback = this.callback;
        String str = MediaUtil.deviceInfo;
        // The delegate's event is passed up with this wrapper as the source, so the callback only
        // ever sees the wrapper.
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final void onPrepared(SourcePeriod ll1Var) {
        MediaPeriod.Callback callback = this.callback;
        String str = MediaUtil.deviceInfo;
        callback.onPrepared(this);
    }

    public final void createPeriod(MediaPeriodId id) {
        MediaSource periodFactory;
        // The start position is the pending seek when one is set, otherwise the default; with no
        // pending seek and a default of 5000000, the delegate is created at 5000000.
        long startPositionUs = this.pendingSeekPositionUs;
        if (startPositionUs == -9223372036854775807L) {
            startPositionUs = this.defaultStartPositionUs;
        }
        periodFactory = this.periodFactory;
        // Fails with NullPointerException when periodFactory has not been assigned, so it must be
        // set before this call.
        periodFactory.getClass();
        SourcePeriod a = periodFactory.createPeriod(id, this.allocator, startPositionUs);
        this.delegate = a;
        // Replays f if it was requested before the delegate existed.
        if (this.pendingPrepare) {
            a.f();
        }
        // A non-null callback means prepare already ran without a delegate, so preparation is
        // started now at the same start position.
        if (this.callback != null) {
            this.delegate.prepare(this, startPositionUs);
        }
    }

    @Override
    public final long selectTracks(ExoTrackSelection[] selections, boolean[] zArr, SampleStream[] streams, boolean[] zArr2, long j) {
        long adjustedPosition;
        adjustedPosition = j;
        // A pending seek replaces the position only when the caller passes the default start: with
        // default 0 and pending 2000000, a request at 0 becomes 2000000, while a request at
        // 1000000 is kept.
        long positionUs = this.pendingSeekPositionUs;
        if (positionUs != -9223372036854775807L && j == this.defaultStartPositionUs) {
            adjustedPosition = positionUs;
        }
        // The pending seek is cleared either way, so it applies to at most one track selection.
        this.pendingSeekPositionUs = -9223372036854775807L;
        SourcePeriod ll1Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        return ll1Var.selectTracks(selections, zArr, streams, zArr2, adjustedPosition);
    }

    @Override
    public final void f() {
        // The flag is kept so that a delegate created later also receives f.
        this.pendingPrepare = true;
        SourcePeriod ll1Var = this.delegate;
        if (ll1Var != null) {
            ll1Var.f();
        }
    }

    @Override
    public final long getNextLoadPosition() {
        SequenceableLoader th2Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        return th2Var.getNextLoadPosition();
    }

    @Override
    public final long readDiscontinuity() {
        SourcePeriod ll1Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        return ll1Var.readDiscontinuity();
    }

    @Override
    public final long getAdjustedSeekPositionUs(long j, SeekParameters xg2Var) {
        SourcePeriod ll1Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        return ll1Var.getAdjustedSeekPositionUs(j, xg2Var);
    }

    @Override
    public final void prepare(MediaPeriod.Callback callback, long j) {
        // The callback is stored even when no delegate exists yet; createPeriod then starts
        // preparation.
        this.callback = callback;
        SourcePeriod ll1Var = this.delegate;
        if (ll1Var != null) {
            long mediaPeriodId = this.pendingSeekPositionUs;
            if (mediaPeriodId == -9223372036854775807L) {
                mediaPeriodId = this.defaultStartPositionUs;
            }
            // This wrapper, not the caller, is registered, so delegate events pass through its
            // onContinueLoadingRequested and onPrepared before reaching the callback.
            ll1Var.prepare(this, mediaPeriodId);
        }
    }

    @Override
    public final TrackGroupCollection getTrackGroups() {
        SourcePeriod ll1Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        return ll1Var.getTrackGroups();
    }

    @Override
    public final boolean continueLoad(LoadingInfo rg1Var) {
        SequenceableLoader th2Var = this.delegate;
        // Refuses to load while the delegate has not been created.
        return th2Var != null && th2Var.continueLoad(rg1Var);
    }

    @Override
    public final long getBufferedPosition() {
        SequenceableLoader th2Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        return th2Var.getBufferedPosition();
    }

    @Override
    public final void maybeThrowPrepareError() {
        MediaSource periodFactory;
        SourcePeriod ll1Var = this.delegate;
        if (ll1Var != null) {
            ll1Var.maybeThrowPrepareError();
            return;
        }
        // With no delegate yet, the call goes to the factory, when one is set.
        periodFactory = this.periodFactory;
        if (periodFactory != null) {
            periodFactory.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public final long seekToUs(long j) {
        SourcePeriod ll1Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        return ll1Var.seekToUs(j);
    }

    @Override
    public final void discardBuffer(long j) {
        SourcePeriod ll1Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        ll1Var.discardBuffer(j);
    }

    @Override
    public final void reevaluateBufferAt(long j) {
        SequenceableLoader th2Var = this.delegate;
        String str = MediaUtil.deviceInfo;
        th2Var.reevaluateBufferAt(j);
    }

    public final MediaPeriodId periodId;
    public final EcuProfileStore allocator;
    public MediaPeriod.Callback callback;
    /**
     * Null until createPeriod runs.
     */
    public SourcePeriod delegate;
    public MediaSource periodFactory;
    public final long defaultStartPositionUs;
    public long pendingSeekPositionUs;
    public boolean pendingPrepare;
}
