/*
 * Receives scan outcomes: each found device, or a failure reason.
 */
package unnamed;

public interface ScanListener {
    void onDeviceFound(DiscoveredDevice device);
    void onScanFailed(ScanError reason);
}
