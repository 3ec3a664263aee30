/*
 * Singleton function reference to System.nanoTime(), offered as a ValueSupplier whose get() boxes
 * each fresh reading into a Long.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NanoTimeFunction extends FunctionReferenceImpl implements ValueSupplier {
    public static final NanoTimeFunction INSTANCE = new NanoTimeFunction(0, System.class, "nanoTime", "nanoTime()J", 0);

    @Override // unnamed.ValueSupplier
    public final Object get() {
        return Long.valueOf(System.nanoTime());
    }

    public NanoTimeFunction(int i, Class cls, String name, String signature, int i2) {
        super(i, cls, name, signature, i2);
    }
}
