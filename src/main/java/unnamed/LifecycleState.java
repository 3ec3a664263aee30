/*
 * Five lifecycle states, declared in order from IDLE to RELEASED.
 */
package unnamed;

public enum LifecycleState {
   IDLE,
   CONFIGURED,
   STARTED,
   STOPPED,
   RELEASED;
}
