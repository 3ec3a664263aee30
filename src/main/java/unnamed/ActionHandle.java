package unnamed;

/**
 * What a camera feature hands back to apply itself.
 */
public interface ActionHandle {
}
