/*
 * Exposes one shared immutable list holding a single CameraFactoryImpl created with 16.
 */
package unnamed;

public interface StoreHolder {
    public static final RegularImmutableList store = ImmutableList.of(new CameraFactoryImpl(16));
}
