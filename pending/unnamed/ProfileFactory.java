/*
 * Supplies one of two values on demand, chosen by kind. Kind 0 builds a result from the camera
 * context's characteristics source through CameraUtils.create. Any other kind returns a new, empty
 * DataBuilder each call.
 */
package unnamed;

public final class ProfileFactory implements ValueSupplier {
    public final int kind;
    public final ProfileContext profileContext;

    public ProfileFactory(ProfileContext profileContext, int i) {
        this.kind = i;
        this.profileContext = profileContext;
    }

    @Override
    public final Object get() {
        // A new object is built on every get(); nothing is cached between calls.
        switch (this.kind) {
            case 0:
                CharacteristicsSource characteristicsSource = this.profileContext.cameraContext.characteristicsSource;
                return CameraUtils.create(characteristicsSource);
            default:
                CameraContext cameraContext = this.profileContext.cameraContext;
                DataBuilder builder = new DataBuilder();
                String cameraId = cameraContext.info.id;
                return builder;
        }
    }
}
