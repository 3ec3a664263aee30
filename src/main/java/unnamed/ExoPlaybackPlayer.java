package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Stand-in for the media engine that plays a recording: plays one local video through the
 * platform's android.media.MediaPlayer, with the calls that the playback screens make
 * (media uri, prepare, play/pause, seek, surface, release).
 */
public final class ExoPlaybackPlayer {
    public final PlayerBuilder builder;
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public Uri mediaUri;
    public boolean prepared;
    public boolean playWhenReady;
    public boolean released;
    /** A seek asked for before the player was prepared, in ms; -1 when none. */
    public long pendingSeekMs = -1L;
    public SurfaceHolder display;

    public ExoPlaybackPlayer(PlayerBuilder builder) {
        this.builder = builder;
        this.mediaPlayer.setOnPreparedListener(new PlayerPreparedCallback(this));
        this.mediaPlayer.setOnCompletionListener(new PlayerPreparedCallback(this));
    }

    /** The player is used from the thread that made it, which is the main thread. */
    public final void verifyApplicationThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** Replaces what the player plays with the video at uri. */
    public final void setMediaUri(Uri uri) {
        verifyApplicationThread();
        this.mediaUri = uri;
        this.prepared = false;
        this.mediaPlayer.reset();
        try {
            this.mediaPlayer.setDataSource(this.builder.context, uri);
        } catch (Exception e) {
            this.mediaUri = null;
            Log.w("ExoPlaybackPlayer", "cannot open " + uri + ": " + e);
        }
    }

    public final void prepare() {
        verifyApplicationThread();
        if (this.mediaUri == null || this.released) {
            return;
        }
        try {
            this.mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            Log.w("ExoPlaybackPlayer", "cannot prepare " + this.mediaUri + ": " + e);
        }
    }

    /** Called once the media is ready: a waiting seek is made and playback starts if asked. */
    public final void onPrepared() {
        this.prepared = true;
        if (this.pendingSeekMs >= 0L) {
            this.mediaPlayer.seekTo((int) this.pendingSeekMs);
            this.pendingSeekMs = -1L;
        }
        if (this.playWhenReady) {
            this.mediaPlayer.start();
        }
    }

    /** At the end of the video the player stops asking to play, so play starts it again. */
    public final void onCompletion() {
        this.playWhenReady = false;
    }

    public final boolean getPlayWhenReady() {
        return this.playWhenReady;
    }

    public final void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        this.playWhenReady = playWhenReady;
        if (!this.prepared || this.released) {
            return;
        }
        if (playWhenReady) {
            this.mediaPlayer.start();
        } else if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    public final boolean isPlaying() {
        return this.prepared && !this.released && this.mediaPlayer.isPlaying();
    }

    /** The index of the item playing; the player holds one item. */
    public final int currentIndex() {
        return 0;
    }

    public final long getCurrentPosition() {
        return this.prepared && !this.released ? this.mediaPlayer.getCurrentPosition() : Math.max(this.pendingSeekMs, 0L);
    }

    public final long getDuration() {
        return this.prepared && !this.released ? this.mediaPlayer.getDuration() : 0L;
    }

    /** Seeks within the item at index; the player holds one item, so index is 0. */
    public final void seekTo(int index, long positionMs, boolean repeatMediaItem) {
        verifyApplicationThread();
        if (this.released) {
            return;
        }
        if (this.prepared) {
            this.mediaPlayer.seekTo((int) positionMs);
        } else {
            this.pendingSeekMs = positionMs;
        }
    }

    /** Shows the video on the holder's surface; null detaches it. */
    public final void setDisplay(SurfaceHolder holder) {
        if (this.released) {
            return;
        }
        this.display = holder;
        this.mediaPlayer.setDisplay(holder);
    }

    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        this.prepared = false;
        this.display = null;
        this.mediaPlayer.release();
    }
}
