/*
 * Deferred action on an AlarmSoundPlayer's MediaPlayer, chosen by kind: 0 starts playback if the
 * player is still current, and any other kind releases the player.
 */
package unnamed;

import kotlin.Unit;
import android.media.MediaPlayer;

import java.util.concurrent.ScheduledExecutorService;

public final class SoundPlayCallback implements ValueSupplier {
  public final int kind;
  public final AlarmSoundPlayer owner;
  public final MediaPlayer player;

  public SoundPlayCallback(AlarmSoundPlayer alarmSoundPlayer, MediaPlayer mediaPlayer, int i) {
    this.kind = i;
    this.owner = alarmSoundPlayer;
    this.player = mediaPlayer;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        AlarmSoundPlayer alarmSoundPlayer = owner;
        // Acts only if the owner still holds this player; a player that has since been replaced is
        // left alone.
        if (alarmSoundPlayer.mediaPlayer == player) {
          // If audio focus is refused, the player is released instead of started.
          if (alarmSoundPlayer.audioFocusController.acquire()) {
            try {
              player.start();
            } catch (Exception e) {
              owner.releasePlayer(player);
                            FileLogger.log(LogCategory.ALARM, "custom sound start failed: " + e.getMessage());
              owner.playTone(28, 200);
            }
          } else {
            owner.releasePlayer(player);
          }
        }
        return Unit.INSTANCE;
      default:
        owner.releasePlayer(player);
        return Unit.INSTANCE;
    }
  }
}
