package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The recording sizes a camera offers: one size per quality level, and the features that made the
 * choice possible. The no-argument form is the empty selection.
 */
public final class SizeSelection {
    public final Map sizes;
    public final Set features;

    public SizeSelection() {
        this(Collections.emptyMap(), Collections.emptySet());
    }

    public SizeSelection(Map sizes, Set features) {
        this.sizes = sizes;
        this.features = features;
    }
}
