package unnamed;

import java.util.List;

/** Kotlin's shared empty list. */
public final class EmptyListValue {
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyListValue() {
    }
}
