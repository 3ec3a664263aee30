package unnamed;

/** One camera registered in a RegistrationStore, under its key. */
public final class Registration {
    public final CameraKey key;

    public Registration(CameraKey key) {
        this.key = key;
    }
}
