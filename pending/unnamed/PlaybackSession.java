package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Session state built from one xy1 config; only the counters, position, state, eventBuffer,
 * currentSource and pendingSeek can change later.
 */
public final class PlaybackSession {
    public int pendingRequests;
    public long lastPositionUs;
    public final zv2 timeline;
    public final long maxDurationUs;
    public final c83 clock;
    public final me0 adapter;
    public int state;
    public final CopyOnWriteArraySet listeners;
    public final az1 listener;
    public final SparseArray rendererStates;
    public final boolean released;
    public bc eventBuffer;
    public final Context context;
    public cw2 currentSource;
    public int retryCount;
    public Pair pendingSeek;

    public PlaybackSession(xy1 sessionConfig) {
        this.context = sessionConfig.a;
        this.eventBuffer = new bc();
        az1 playbackListener = sessionConfig.c;
        // The listener must be non-null, or construction fails here.
        playbackListener.getClass();
        this.listener = playbackListener;
        this.rendererStates = new SparseArray();
        ImmutableListItr emptyListHolder = ImmutableList.EMPTY_ITR;
        RegularImmutableList emptyImmutableList = RegularImmutableList.EMPTY;
        this.released = sessionConfig.d;
        this.timeline = sessionConfig.e;
        long j = sessionConfig.g;
        // The sentinel -9223372036854775807 (Long.MIN_VALUE + 1) passes through unchanged; any
        // other config duration is stored negated, e.g. 5000 becomes -5000.
        this.maxDurationUs = j != -9223372036854775807L ? -j : -9223372036854775807L;
        c83 clock = sessionConfig.h;
        this.clock = clock;
        this.adapter = new me0(sessionConfig.b, clock, this.timeline);
        this.listeners = new CopyOnWriteArraySet();
        FormatBuilder sampleFormatBuilder = new FormatBuilder();
        new TrackFormat(sampleFormatBuilder);
        // Position starts at the same sentinel, and pendingRequests at -1.
        this.lastPositionUs = -9223372036854775807L;
        this.pendingRequests = -1;
        this.state = 0;
    }
}
