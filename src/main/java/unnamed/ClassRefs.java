package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ClassRefs {
    private ClassRefs() {
    }

    /** The Kotlin class of a Java class, as the view-model lazies take it. */
    public static KClass of(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
