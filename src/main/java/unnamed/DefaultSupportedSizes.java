package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Reports no sizes of its own, so callers fall back to the camera's stream configuration.
 */
public final class DefaultSupportedSizes implements SupportedSizes {
    @Override
    public List getSizes(ProfileQuery query) {
        return Collections.emptyList();
    }
}
