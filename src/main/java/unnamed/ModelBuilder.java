/*
 * Collects a data Uri, an extras Bundle and flags, then builds a ModelWrapper.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface ModelBuilder {
    ModelWrapper build();

    void setData(Uri uri);

    void setExtras(Bundle bundle);

    void setFlags(int flags);
}
