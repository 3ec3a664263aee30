/*
 * Supplies whether the command channel's transport is connected, boxed as a Boolean.
 */
package unnamed;

public final class BooleanValueSource implements ValueSupplier {
    public final CommandChannel channel;
    public final int kind;

    @Override
    public final Object get() {

        // Both branches read the same flag, so kind does not change the result.
        switch (kind) {
            case 0x0:
                return channel.transport.isConnected();

            default:
                return channel.transport.isConnected();

        }
        
    }

    public BooleanValueSource(CommandChannel channel, int kind) {
        super();
        this.kind = kind;
        this.channel = channel;
    }
}
