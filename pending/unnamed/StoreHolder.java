package unnamed;

public interface StoreHolder {
    /**
     * Interface fields are implicitly static final, so this store is created once and shared.
     */
    public static final pa2 store = ga1.o(new CameraFactoryImpl(16));
}
