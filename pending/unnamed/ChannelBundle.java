/*
 * Immutable holder grouping a Header, a Payload and a MediaSourceEventForwarder so the three can
 * be passed or returned as one value.
 */
package unnamed;

public final class ChannelBundle {
    public final Header first;
    public final Payload second;
    public final MediaSourceEventForwarder third;

    public ChannelBundle(final Header first, final Payload second, final MediaSourceEventForwarder third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
