/*
 * Five session states, declared in order from IDLE to RELEASED.
 */
package unnamed;

public enum SessionState5 {
    IDLE,
    CONFIGURED,
    STARTED,
    STOPPED,
    RELEASED;

    private SessionState5() {
    }
}
