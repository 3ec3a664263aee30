/*
 * A holder for two mutable lists, pending and completed. Both start empty for each instance and
 * are never reassigned.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingBuffers {
    public final ArrayList pending = new ArrayList();
    public final ArrayList completed = new ArrayList();
}
