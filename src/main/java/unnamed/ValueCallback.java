package unnamed;

/**
 * Receives each evaluated formula channel from PlaceholderResolver.resolveTags (the channel, its
 * value or null, and the substituted formula text). Kind 5: a HybridFrameProcessor puts each value
 * that resolved on its frame channel as a reading of that channel.
 */
public final class ValueCallback implements TripleFunction {
    public final int kind;
    public final Object target;

    public ValueCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object channel, Object value, Object text) {
        // A channel whose formula did not resolve reports null and gives no reading.
        if (value != null) {
            ChannelDescriptor descriptor = (ChannelDescriptor) channel;
            ((HybridFrameProcessor) target).frameChannel.offer(
                    new ParameterValue(descriptor.id, descriptor.name, ((Number) value).doubleValue(), descriptor.unit));
        }
        return kotlin.Unit.INSTANCE;
    }
}
