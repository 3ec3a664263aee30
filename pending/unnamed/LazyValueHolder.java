/*
 * Timeline entry that pairs a fixed value with its PacketCodec owner; the value is final, while
 * the owner field can be reassigned.
 */
package unnamed;

public final class LazyValueHolder implements TimelineEntry {
    public final Object value;
    public PacketCodec owner;

    public LazyValueHolder(Object obj, PacketCodec maskedTimeline) {
        value = obj;
        owner = maskedTimeline;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final PacketCodec getOwner() {
        return owner;
    }
}
