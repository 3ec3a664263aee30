/*
 * Mutable holder for a single HolderWithMap reference, null until assigned.
 */
package unnamed;

public final class SessionHolder {
   public HolderWithMap session;
}
