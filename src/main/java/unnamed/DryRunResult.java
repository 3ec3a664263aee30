/*
 * Holds the result of a dry run: a pull name, the list of events it produced and the set of
 * missing parameters. It has value equality over all three fields.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class DryRunResult {
    public final String pullName;
    public final List events;
    public final Set missingParams;

    public DryRunResult(String pullName, List events, Set missingParams) {
        this.pullName = pullName;
        this.events = events;
        this.missingParams = missingParams;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DryRunResult) {
                DryRunResult result = (DryRunResult) other;
                if (pullName.equals(result.pullName) && events.equals(result.events)
                        && missingParams.equals(result.missingParams)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from pullName's hash times 31, mixes in events, then adds the set's hash. Every
        // field is dereferenced here and in equals, so none may be null.
        int hash = PaintFactory.mixHash(pullName.hashCode() * 31, 31, events);
        return missingParams.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "DryRunResult(pullName=" + pullName + ", events=" + events + ", missingParams=" + missingParams + ")";
    }
}
