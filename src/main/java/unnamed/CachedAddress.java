package unnamed;

import java.util.List;
import java.util.Set;

/** What is known about one car's SSM addresses: its alias, the addresses probed fine, the ones set aside, and when it was checked. */
public final class CachedAddress {
    public final String alias;
    public final List probedOk;
    public final Set quarantined;
    public final long verifiedAt;

    public CachedAddress(String alias, List probedOk, Set quarantined, long verifiedAt) {
        this.alias = alias;
        this.probedOk = probedOk;
        this.quarantined = quarantined;
        this.verifiedAt = verifiedAt;
    }
}
