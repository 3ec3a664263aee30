/*
 * Immutable holder pairing a scanned device header with its scan info and scan state.
 */
package unnamed;

public final class ScanResult {
  public final Header device;
  public final ScanInfo info;
  public final ScanState state;

  public ScanResult(Header device, ScanInfo info, ScanState state) {
    this.device = device;
    this.info = info;
    this.state = state;
  }
}
