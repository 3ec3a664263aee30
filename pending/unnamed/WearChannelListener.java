/*
 * Listener bound to one MessageFactoryDelegate. Each of its four callbacks checks that the channel
 * is non-null and casts the owner's delegate to WearCommandListenerService without calling
 * anything on it. Two listeners are equal when they share the same owner instance.
 */
package unnamed;

import java.util.Objects;
import com.ecupulse.app.wear.WearCommandListenerService;

public final class WearChannelListener implements ActionListener
{
    public final MessageFactoryDelegate owner;

    public WearChannelListener(final MessageFactoryDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onFirst(final WearChannel channel) {
        // requireNonNull throws NullPointerException with this message; the cast that follows
        // throws ClassCastException if the delegate is of another type.
        Objects.requireNonNull(channel, "channel must not be null");
        ((WearCommandListenerService)this.owner.delegate).getClass();
    }

    @Override
    public final void onSecond(final WearChannel channel) {
        Objects.requireNonNull(channel, "channel must not be null");
        ((WearCommandListenerService)this.owner.delegate).getClass();
    }

    @Override
    public final void onThird(final WearChannel channel) {
        Objects.requireNonNull(channel, "channel must not be null");
        ((WearCommandListenerService)this.owner.delegate).getClass();
    }

    @Override
    public final void onFourth(final WearChannel channel) {
        Objects.requireNonNull(channel, "channel must not be null");
        ((WearCommandListenerService)this.owner.delegate).getClass();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj != null && WearChannelListener.class == obj.getClass()) {
            // Equality uses owner identity rather than equals, and hashCode stays consistent
            // because an identical owner always gives the same hash.
            return this.owner == ((WearChannelListener)obj).owner;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.owner.hashCode();
    }
}
