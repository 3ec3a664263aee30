package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A component that its provider makes on first use, once; later reads return the same one.
 * LazyFactory makes these.
 */
public final class LazyComponent implements Lazy<Object> {
    private final Lazy<Object> value;

    LazyComponent(Function0<?> provider) {
        this.value = LazyKt.lazy((Function0<Object>) provider);
    }

    @Override
    public Object getValue() {
        return value.getValue();
    }

    @Override
    public boolean isInitialized() {
        return value.isInitialized();
    }
}
