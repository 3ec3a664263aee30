/*
 * Status callback whose onStatus ignores every Status it receives.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback extends StatusCallbackBase {
    @Override
    public final void onStatus(Status status) {
    }
}
