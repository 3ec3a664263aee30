package unnamed;

/**
 * The stabilization mode that the attached use cases ask for (SyncUtils.resolveRecordingState).
 * The first commit holds it as a second class named FeatureState (FeatureState.2.java); it stands
 * here under its own name. Ordinals follow declaration order.
 */
public enum StabilizationMode {
   UNSPECIFIED,
   OFF,
   ON,
   PREVIEW
}
