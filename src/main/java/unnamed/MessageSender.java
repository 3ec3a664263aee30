package unnamed;

import android.os.Looper;

/**
 * The player's internal side that delivers PlayerMessages on its playback thread: whether it has
 * been released, the looper of that thread, and the hand-over of one message.
 */
public interface MessageSender {
    boolean isReleased();

    Looper getPlaybackLooper();

    void sendMessage(PlayerMessage message);
}
