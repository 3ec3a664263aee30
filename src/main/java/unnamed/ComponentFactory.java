package unnamed;

import kotlin.jvm.functions.Function0;

/** Provides the component at one index of graph kind, which reads the request source and config registry. */
public final class ComponentFactory implements Function0<Object> {
    public final int index;
    public final int kind;
    public final RequestSource requestSource;
    public final ConfigRegistry configRegistry;

    public ComponentFactory(int index, int kind, RequestSource requestSource, ConfigRegistry configRegistry) {
        this.index = index;
        this.kind = kind;
        this.requestSource = requestSource;
        this.configRegistry = configRegistry;
    }

    @Override
    public Object invoke() {
        return configRegistry.create(index);
    }
}
