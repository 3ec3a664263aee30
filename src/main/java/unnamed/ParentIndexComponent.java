package unnamed;

import kotlin.jvm.functions.Function0;

/** Provides the component at one index of its parent graph. */
public final class ParentIndexComponent implements Function0<Object> {
    public final ComponentParent parent;
    public final int index;

    public ParentIndexComponent(ComponentParent parent, int index) {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public Object invoke() {
        return parent.create(index);
    }
}
