/*
 * Keeps the DevicePolicyManager passed in at construction, for callers to reach through its field.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;

public final class DevicePolicyHolder {
    public final DevicePolicyManager devicePolicyManager;

    public DevicePolicyHolder(DevicePolicyManager devicePolicyManager) {
        this.devicePolicyManager = devicePolicyManager;
    }
}
