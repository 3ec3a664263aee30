package unnamed;

import kotlin.Unit;
import android.media.MediaPlayer;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Handles a failed custom sound: if the player is still current it is
 * released, the failure is logged and a tone is played instead.
 */
public final class SoundErrorHandler implements ValueSupplier {
    public final AlarmSoundPlayer soundPlayer;
    public final MediaPlayer player;
    public final int what;
    public final int extra;

    public SoundErrorHandler(AlarmSoundPlayer soundPlayer, MediaPlayer player, int what, int extra) {
        this.soundPlayer = soundPlayer;
        this.player = player;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final Object get() {
        // A callback for a player that is no longer current is ignored, so a newer player is never
        // released.
        if (soundPlayer.mediaPlayer == player) {
            // Throws if player is null.
            player.getClass();
            soundPlayer.releasePlayer(player);

                        int i = what;
            int i2 = extra;
            String message = "custom sound failed: what=" + i + " extra=" + i2;
            FileLogger.log(LogCategory.ALARM, message);
            soundPlayer.playTone(28, 200);
        }
        // The same unit result is returned whether or not the player was current.
        return Unit.INSTANCE;
    }
}
