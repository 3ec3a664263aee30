/*
 * MessageBuilder2 subclass that only passes its Message2 to the parent constructor.
 */
package unnamed;

public final class DelegatingWrapper extends MessageBuilder2 {
    public DelegatingWrapper(Message2 message2) {
        super(message2);
    }
}
