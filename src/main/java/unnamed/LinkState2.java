package unnamed;

/**
 * The wideband gauge's serial link state (ConnectionManager.errorStateFlow): LinkIdle, LinkOpen,
 * ReceivingEvent, StaleSensorState or LinkFault.
 */
public abstract class LinkState2 {
}
