/*
 * Callback interface whose single method takes a Bundle and a string key.
 */
package unnamed;

import android.os.Bundle;

public interface BundleStringCallback {
    void accept2(Bundle bundle, String key);
}
