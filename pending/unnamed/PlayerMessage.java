package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public final zt0 player;
    public final c02 target;
    public final Looper looper;
    public int type;
    public Object payload;
    public boolean isSent;

    public PlayerMessage(zt0 player, c02 messageTarget, mz2 source, int i, Looper looper) {
        this.player = player;
        this.target = messageTarget;
        this.looper = looper;
    }

    /**
     * The flag is ignored; every thread waiting on this object's monitor is woken.
     */
    public final synchronized void wakeWaiters(boolean z) {
        notifyAll();
    }

    public final void send() {
        // A message can be sent only once; a second send fails this check.
        bi1.y(!this.isSent);
        this.isSent = true;
        zt0 player = this.player;
        boolean z = player.D0;
        // After release, or once the playback thread has died, the message is dropped and waiters
        // are woken instead.
        if (z || !player.c0.getThread().isAlive()) {
            AppGlobals.warn("Ignoring messages sent after release.");
            wakeWaiters(false);
        } else {
            this.player.a0.c(14, this).b();
        }
    }
}
