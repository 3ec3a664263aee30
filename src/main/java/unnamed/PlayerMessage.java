/*
 * Wraps a message for a MessageSender to deliver to a MessageTarget. send may pass only once,
 * because isSent is checked and then set first. If the sender is released or its playback thread
 * has died, send logs a warning and wakes threads waiting on this object instead of delivering.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public final MessageSender player;
    public final MessageTarget target;
    public final Looper looper;
    public int type;
    public Object payload;
    public boolean isSent;

    public PlayerMessage(MessageSender player, MessageTarget messageTarget, Object clock, int i, Looper looper) {
        this.player = player;
        this.target = messageTarget;
        this.looper = looper;
    }

    public final synchronized void wakeWaiters(boolean z) {
        notifyAll();
    }

    public final void send() {
        AppUtils.checkState(!this.isSent);
        this.isSent = true;
        MessageSender player = this.player;
        boolean z = player.isReleased();
        if (z || !player.getPlaybackLooper().getThread().isAlive()) {
            AppGlobals.warn("Ignoring messages sent after release.");
            wakeWaiters(false);
        } else {
            this.player.sendMessage(this);
        }
    }
}
