/*
 * Supplies one of two values from a SettingsStore2's config when asked. Kind 0 builds a Camera by
 * passing the config's selector to the owner's factory, and any other kind returns the config's
 * extras.
 */
package unnamed;

public final class LazyValueProvider implements SessionProvider {
    public final int kind;
    public final SettingsStore2 owner;

    public LazyValueProvider(SettingsStore2 settingsStore2, int i) {
        this.kind = i;
        this.owner = settingsStore2;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        SettingsStore2 settingsStore2 = this.owner;
        switch (i) {
            case 0:
                return (Camera) settingsStore2.factory.create(((CameraConfig) settingsStore2.config.getValue()).selector);
            default:
                return ((CameraConfig) settingsStore2.config.getValue()).extras;
        }
    }
}
