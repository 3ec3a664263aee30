/*
 * Final subclass that only hands its Message2 to the MessageBuilder2 constructor.
 */
package unnamed;

public final class ConfigurableHolder extends MessageBuilder2 {
    public ConfigurableHolder(Message2 message) {
        super(message);
    }
}
