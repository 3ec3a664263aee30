/*
 * Binds the player to the surface only while a player is set and the surface exists. setPlayer and
 * the surface callbacks share the surfaceReady flag, so whichever of the two arrives second does
 * the attaching. The label of the overlay button follows the player's play-when-ready flag and is
 * refreshed on each attach and click.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows an ExoPlaybackPlayer's video on a surface, with a play/pause control at the bottom when
 * the controller is in use.
 */
public final class VideoPlayerView extends FrameLayout implements SurfaceHolder.Callback, View.OnClickListener {
    public final SurfaceView surfaceView;
    public final TextView playPauseButton;
    public ExoPlaybackPlayer player;
    /**
     * True from surfaceCreated to surfaceDestroyed; setPlayer checks it so a holder is handed over
     * only once its surface exists.
     */
    public boolean surfaceReady;

    public VideoPlayerView(Context context) {
        super(context);
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(this);
        addView(this.surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        this.playPauseButton = new TextView(context);
        this.playPauseButton.setText("PLAY");
        this.playPauseButton.setTextSize(12.0f);
        this.playPauseButton.setTextColor(0xFFFFFFFF);
        this.playPauseButton.setBackgroundColor(0x99000000);
        this.playPauseButton.setGravity(Gravity.CENTER);
        // Padding is 12dp across and 6dp top and bottom; at density 2.0 that is 24 and 12 pixels,
        // and the int cast drops any fraction.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 12.0f);
        this.playPauseButton.setPadding(pad, pad / 2, pad, pad / 2);
        this.playPauseButton.setClickable(true);
        this.playPauseButton.setOnClickListener(this);
        addView(this.playPauseButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The control stays hidden until setUseController(true) is called.
        this.playPauseButton.setVisibility(View.GONE);
    }

    /** Shows or hides the play/pause control. */
    public final void setUseController(boolean useController) {
        this.playPauseButton.setVisibility(useController ? View.VISIBLE : View.GONE);
    }

    /** Attaches the player to this view's surface; null detaches the current one. */
    public final void setPlayer(ExoPlaybackPlayer player) {
        // Setting the same player again returns early, so its display is not detached and attached
        // again.
        if (this.player == player) {
            return;
        }
        ExoPlaybackPlayer old = this.player;
        if (old != null) {
            // The old player gives up the surface before the new one takes it, so the two never
            // draw into it at once.
            old.setDisplay(null);
        }
        this.player = player;
        // If the surface does not exist yet, surfaceCreated attaches this player later.
        if (player != null && this.surfaceReady) {
            player.setDisplay(this.surfaceView.getHolder());
        }
        updateButton();
    }

    public final void updateButton() {
        ExoPlaybackPlayer current = this.player;
        this.playPauseButton.setText(current != null && current.getPlayWhenReady() ? "PAUSE" : "PLAY");
    }

    @Override
    public final void onClick(View view) {
        ExoPlaybackPlayer current = this.player;
        if (current != null) {
            // The label is refreshed right after the toggle; with no player, the click only sets
            // the label to PLAY.
            current.setPlayWhenReady(!current.getPlayWhenReady());
        }
        updateButton();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
        if (this.player != null) {
            this.player.setDisplay(holder);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The player is detached so it stops drawing into the surface being destroyed, and
        // surfaceCreated attaches it again.
        this.surfaceReady = false;
        if (this.player != null) {
            this.player.setDisplay(null);
        }
    }
}
