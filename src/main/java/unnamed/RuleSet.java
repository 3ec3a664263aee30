package unnamed;

import java.util.Collections;
import java.util.List;

/** The device-specific video rules (quirks) that quality providers apply; EventHub.RULES holds the device's. */
public final class RuleSet {
    public final List rules;

    public RuleSet(List rules) {
        this.rules = Collections.unmodifiableList(rules);
    }
}
