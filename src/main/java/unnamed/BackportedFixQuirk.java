package unnamed;

/** Whether the device needs the camera library's backported fix; this build knows of no such device. */
public final class BackportedFixQuirk {

    public static final SynchronizedLazy a = new SynchronizedLazy(() -> Boolean.FALSE);

    private BackportedFixQuirk() {
    }
}
