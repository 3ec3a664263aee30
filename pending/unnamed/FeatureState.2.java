/*
 * Four-state feature setting (unspecified, off, on, preview) with a shared lookup object.
 */
package unnamed;

public enum FeatureState {
   UNSPECIFIED,
   OFF,
   ON,
   PREVIEW;

   public static final CameraFactoryImpl LOOKUP = new CameraFactoryImpl(18);

   FeatureState() {
   }
}
