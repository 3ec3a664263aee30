/*
 * A size-lookup contract: implementers must supply getSizes, while getSize returns null unless
 * overridden.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public interface SupportedSizes {
    DefaultSupportedSizes DEFAULT_IMPL = new DefaultSupportedSizes();

    List getSizes(ProfileQuery query);

    default Size getSize(QualityLevel quality, ProfileQuery ratio) {
        return null;
    }
}
