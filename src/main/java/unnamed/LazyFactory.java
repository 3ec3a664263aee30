package unnamed;

import kotlin.jvm.functions.Function0;

/** Wraps a component's provider so that the component is made once, on first use. */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyComponent create(Function0<?> provider) {
        return new LazyComponent(provider);
    }
}
