/*
 * Holds one mutable EventForwarder reference in a public field.
 */
package unnamed;

public final class ConfigHolder3 {
    public EventForwarder config;
}
