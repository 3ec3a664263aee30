/*
 * Loads a typeface spec through TypefaceLoader.load, with mode choosing how payload becomes the
 * list of requests. Mode 0 wraps a single TypefaceRequest in a one-element unmodifiable list. Any
 * other mode passes payload as an ArrayList and turns any throwable into a TypefaceSpec with code
 * -3.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class DeviceScanTask implements Callable {

    public final int mode;
    public final String name;
    public final Context context;
    public final Object payload;
    public final int retries;

    public DeviceScanTask(String name, Context context, Object payload, int retries, int mode) {
        this.mode = mode;
        this.name = name;
        this.context = context;
        this.payload = payload;
        this.retries = retries;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        int retries = this.retries;
        Object payload = this.payload;
        Context context = this.context;
        String name = this.name;
        switch (mode) {
            case 0:
                Object[] args = new Object[1];
                TypefaceRequest request = (TypefaceRequest) payload;
                args[0] = request;
                ArrayList list = new ArrayList(1);
                Object first = args[0];
                // A null request throws NullPointerException here, before any load call, and mode
                // 0 does not catch it.
                Objects.requireNonNull(first);
                list.add(first);
                return TypefaceLoader.load(name, context, Collections.unmodifiableList(list), retries);
            default:
                try {
                    TypefaceSpec spec = TypefaceLoader.load(name, context, (ArrayList) payload, retries);
                    return spec;
                } catch (Throwable t) {
                    // The cast sits inside the try, so a payload that is not an ArrayList also
                    // ends up as a spec with code -3 instead of reaching whoever runs this
                    // Callable.
                    return new TypefaceSpec(-3);
                }
        }
    }
}
