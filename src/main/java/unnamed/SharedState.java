/*
 * Volatile fields give other threads visibility of a count, a ready flag and a tag set.
 */
package unnamed;

import java.util.Set;

public final class SharedState {
    public volatile int count;
    public volatile boolean ready;
    public volatile Set tags;
}
