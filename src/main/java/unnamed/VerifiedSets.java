package unnamed;

import java.util.Set;

/** The Mode 22 codes of one car that were verified, and those quarantined (prefs "mode22_verification"). */
public final class VerifiedSets {

    public final Set verified;
    public final Set quarantined;

    public VerifiedSets(Set verified, Set quarantined) {
        this.verified = verified;
        this.quarantined = quarantined;
    }
}
