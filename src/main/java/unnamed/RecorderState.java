/*
 * Named states of a recorder, from configuring through recording to error.
 */
package unnamed;

public enum RecorderState {
  CONFIGURING,
  PENDING_RECORDING,
  PENDING_PAUSED,
  IDLING,
  RECORDING,
  PAUSED,
  STOPPING,
  RESETTING,
  ERROR
}
