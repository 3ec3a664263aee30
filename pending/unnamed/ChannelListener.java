/*
 * Declares no members of its own, so every implementer is also a ConnectAttempt.
 */
package unnamed;

public interface ChannelListener extends ConnectAttempt {
}
