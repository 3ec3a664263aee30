package unnamed;

/**
 * A preview surface's release callback: notifyNotInUse tells its owner that the surface will not
 * be used, dispose that it has been released (DispatchTask3 opcode 24 runs dispose once the
 * surface request closes).
 */
public interface Disposable2 {
    void dispose();

    void notifyNotInUse();
}
