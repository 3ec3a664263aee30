package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** The configuration components of a graph, each registered under its index. */
public final class ConfigRegistry implements ComponentParent {
    private final Map<Integer, Function0<?>> providers = new HashMap<>();

    public void register(int index, Function0<?> provider) {
        providers.put(index, provider);
    }

    /** The component at index, or null when none is registered. */
    @Override
    public Object create(int index) {
        Function0<?> provider = providers.get(index);
        return provider == null ? null : provider.invoke();
    }
}
