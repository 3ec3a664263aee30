/*
 * ByteStrings base whose constructor sets the inherited state to 0.
 */
package unnamed;

public abstract class ZeroedBase extends ByteStrings {
    public ZeroedBase() {
        state = 0;
    }
}
