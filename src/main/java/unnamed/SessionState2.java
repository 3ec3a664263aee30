/*
 * Lifecycle states of a session, in order: pending, creating, created, closing, closed.
 */
package unnamed;

public enum SessionState2
{
    PENDING,
    CREATING,
    CREATED,
    CLOSING,
    CLOSED;
}
