/*
 * Gathers one video playback session's state. The constructor reads the context, graph factory,
 * flag, forecaster, duration and clock from a PlaybackVideoGraphWrapper.Builder. It also builds a
 * DefaultVideoSink from the builder's b field with that same clock and forecaster, so the sink and
 * the session share both objects.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import androidx.media3.common.VideoGraph;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.TimedValueQueue;
import androidx.media3.exoplayer.video.DefaultVideoSink;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.VideoFrameReleaseEarlyTimeForecaster;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Session state built from one Builder config; only the counters, position, state, eventBuffer,
 * currentSource and pendingSeek can change later.
 */
public final class PlaybackSession {
    public int pendingRequests;
    public long lastPositionUs;
    public final VideoFrameReleaseEarlyTimeForecaster timeline;
    public final long maxDurationUs;
    public final Clock clock;
    public final DefaultVideoSink adapter;
    public int state;
    public final CopyOnWriteArraySet listeners;
    public final VideoGraph.Factory listener;
    public final SparseArray rendererStates;
    public final boolean released;
    public TimedValueQueue eventBuffer;
    public final Context context;
    public VideoGraphHandle currentSource;
    public int retryCount;
    public Pair pendingSeek;

    public PlaybackSession(PlaybackVideoGraphWrapper.Builder sessionConfig) {
        this.context = sessionConfig.a;
        this.eventBuffer = new TimedValueQueue();
        VideoGraph.Factory playbackListener = sessionConfig.c;
        // If the builder's c factory is null, this throws NullPointerException before any later
        // field is assigned.
        playbackListener.getClass();
        this.listener = playbackListener;
        this.rendererStates = new SparseArray();
        ImmutableListItr emptyListHolder = ImmutableList.EMPTY_ITR;
        RegularImmutableList emptyImmutableList = RegularImmutableList.EMPTY;
        this.released = sessionConfig.d;
        this.timeline = sessionConfig.e;
        long j = sessionConfig.g;
        // Any value other than the sentinel is negated, so a builder value of 5000 becomes -5000;
        // the sentinel itself passes through unchanged.
        this.maxDurationUs = j != -9223372036854775807L ? -j : -9223372036854775807L;
        Clock clock = sessionConfig.h;
        this.clock = clock;
        this.adapter = new DefaultVideoSink(sessionConfig.b, clock, this.timeline);
        this.listeners = new CopyOnWriteArraySet();
        FormatBuilder sampleFormatBuilder = new FormatBuilder();
        new TrackFormat(sampleFormatBuilder);
        // Starts at the same sentinel that maxDurationUs uses, while pendingRequests starts at -1
        // and state at 0.
        this.lastPositionUs = -9223372036854775807L;
        this.pendingRequests = -1;
        this.state = 0;
    }
}
