/*
 * Immutable grouping of a channel number, a pin number and the PlusIconView they come from.
 */
package unnamed;

public final class ChannelBinding {
    public final int channel;
    public final int pin;
    public final PlusIconView source;

    public ChannelBinding(int channel, int pin, PlusIconView source) {
        this.channel = channel;
        this.pin = pin;
        this.source = source;
    }
}
